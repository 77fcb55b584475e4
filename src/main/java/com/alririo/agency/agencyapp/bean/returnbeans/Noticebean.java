/*
 * Holds a notice list reply nested one level deeper than the flat beans. The top object has a
 * single result, which carries a String code, a message, and a data object whose noticeList has
 * one entry per notice. A reader walks getResult(), getData() and getNoticeList(), then reads each
 * entry's id, title and create time. Every level is a plain field, so each of those calls can
 * return null when that level was never set.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;
import java.util.List;

/**
 * 公告列表
 */
public class Noticebean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":{"noticeList":[{"id":37,"title":"公告","createTime":"2019-01-01 12:00:00"}]}}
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
         * data : {"noticeList":[{"id":37,"title":"公告","createTime":"2019-01-01 12:00:00"}]}
         */

        private String code;
        private String message;
        private DataBean data;

        /**
         * code is a String here, so a success test must compare text, such as
         * "200".equals(getCode()). Comparing with == checks identity, not content.
         */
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
             * noticeList : [{"id":37,"title":"公告","createTime":"2019-01-01 12:00:00"}]
             */

            private List<NoticeListBean> noticeList;

            public List<NoticeListBean> getNoticeList() {
                return noticeList;
            }

            public void setNoticeList(List<NoticeListBean> noticeList) {
                this.noticeList = noticeList;
            }

            public static class NoticeListBean {
                /**
                 * id : 37
                 * title : 公告
                 * createTime : 2019-01-01 12:00:00
                 */

                private long id;
                private String title;
                private String createTime;

                /**
                 * id is a long, wider than the int ids in the player beans. Storing it into an int
                 * needs a cast, which truncates values above Integer.MAX_VALUE.
                 */
                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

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
            }
        }
    }
}
