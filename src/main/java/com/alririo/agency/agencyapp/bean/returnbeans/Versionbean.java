/*
 * Version check reply in which result holds a string code and a data object with a change note and
 * a download address. Because comment and url live only inside data, a caller checks getData for
 * null before reading either; a null data is how the reply says no update is offered.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 版本检查，data 为 null 表示已是最新
 */
public class Versionbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"comment":"修复已知问题","url":"https://www.agency.example/app/agency.apk"}}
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
         * data : {"comment":"修复已知问题","url":"https://www.agency.example/app/agency.apk"}
         */

        private String code;
        /**
         * Stays null unless set, which is the no-update case.
         */
        private DataBean data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * comment : 修复已知问题
             * url : https://www.agency.example/app/agency.apk
             */

            private String comment;
            /**
             * Download address of the new package, stored exactly as received with no checks in
             * this class.
             */
            private String url;

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Replaces only the address; the change note is kept as it was.
             */
            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
