/*
 * Holds the home-page scrolling notice: a result wrapper with a String code and message, and one
 * notice made of an id and a title. Every level has a getter and setter with no checks, so values
 * pass through unchanged.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 首页滚动公告
 */
public class Scrolltbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"id":37,"title":"系统维护公告"}}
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
         * data : {"id":37,"title":"系统维护公告"}
         */

        private String code;
        private String message;
        /**
         * A single notice object, not a list, so one reply holds at most one notice.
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
             * id : 37
             * title : 系统维护公告
             */

            private long id;
            private String title;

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
        }
    }
}
