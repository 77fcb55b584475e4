/*
 * Home-page popup reply in which result wraps a string code, a message and data. data carries an
 * integer kind and the popup text. The reader picks what to show from the kind value.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 首页弹窗消息，type 1 俱乐部设置 2 文本消息
 */
public class WindowMsgbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"type":2,"content":"欢迎使用代理后台"}}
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
         * message : ok
         * data : {"type":2,"content":"欢迎使用代理后台"}
         */

        private String code;
        private String message;
        /**
         * Null unless set, so check it before reading type or content.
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

        /**
         * type is an int, so an unset value reads as 0, which is neither of the two listed kinds.
         * content then stays null as well.
         */
        public static class DataBean {
            /**
             * type : 2
             * content : 欢迎使用代理后台
             */

            private int type;
            /**
             * The popup's text body, shown as given.
             */
            private String content;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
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
