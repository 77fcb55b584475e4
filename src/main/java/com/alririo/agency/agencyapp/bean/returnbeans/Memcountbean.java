/*
 * Holds a circle's member count. result keeps code, message and a data object whose only field is
 * memCount, read with getResult().getData().getMemCount().
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 亲友圈成员数
 */
public class Memcountbean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":{"memCount":10}}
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
         * data : {"memCount":10}
         */

        private String code;
        private String message;
        private DataBean data;

        /**
         * code is text, so it is compared with "200" rather than 200.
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

        /**
         * If data is missing, getData() returns null and the chained call throws
         * NullPointerException before memCount is read. If only memCount is missing, it reads 0,
         * the same as an empty circle.
         */
        public static class DataBean {
            /**
             * memCount : 10
             */

            private int memCount;

            public int getMemCount() {
                return memCount;
            }

            public void setMemCount(int memCount) {
                this.memCount = memCount;
            }
        }
    }
}
