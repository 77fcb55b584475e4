/*
 * Holds the reply to sending a verification code for dissolving a friend circle. It has a result
 * wrapper with a String code and message, and data with the phone number the code went to. Every
 * level has plain getters and setters.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 解散亲友圈验证码发送结果
 */
public class SendNumbean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":{"tel":"138****0000"}}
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
         * data : {"tel":"138****0000"}
         */

        private String code;
        private String message;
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
             * tel : 138****0000
             */

            private String tel;

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }
    }
}
