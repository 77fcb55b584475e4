/*
 * Holds one announcement's detail: a result wrapper with a String code and message, and data
 * carrying title, createTime and content. Each level has a getter and setter that pass references
 * through unchanged, so getResult().getData() is null until both levels are set.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 公告详情
 */
public class Detailbean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":{"title":"公告","createTime":"2019-01-01 12:00:00","content":"<p>公告内容</p>"}}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * code : 200
         * message : success
         * data : {"title":"公告","createTime":"2019-01-01 12:00:00","content":"<p>公告内容</p>"}
         */

        private String code;
        private String message;
        /**
         * Null until setData is called or the field is filled. Read it before touching the title
         * or content.
         */
        private DataBean data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * title : 公告
             * createTime : 2019-01-01 12:00:00
             * content : <p>公告内容</p>
             */

            private String title;
            /**
             * createTime is a String, not a date. It is shown as delivered and is not parsed
             * anywhere in this class.
             */
            private String createTime;
            /**
             * content holds HTML markup in the sample, such as a paragraph tag. Shown as plain
             * text, it prints the tags, so it needs an HTML-aware view, and it is stored exactly
             * as received.
             */
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
