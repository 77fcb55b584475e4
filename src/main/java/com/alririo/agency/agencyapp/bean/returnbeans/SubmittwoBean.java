/*
 * Holds the real-name submission reply: a result wrapper with a String code and message, and data
 * with a new-user flag plus download and short URLs. Only getters exist, and every nested object
 * stays null until filled.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 提交实名认证返回
 */
public class SubmittwoBean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"isAlipayNewUser":false,"downloadUrl":"http://127.0.0.1/d","shortUrl":"http://127.0.0.1/s"}}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String code;
        private String message;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private boolean isAlipayNewUser;
            private String downloadUrl;
            private String shortUrl;

            /**
             * The getter for isAlipayNewUser keeps the is prefix twice. The flag reads false when
             * it is never set, the same as an explicit false.
             */
            public boolean isIsAlipayNewUser() {
                return isAlipayNewUser;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public String getShortUrl() {
                return shortUrl;
            }
        }
    }
}
