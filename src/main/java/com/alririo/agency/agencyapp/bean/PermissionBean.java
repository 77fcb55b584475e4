/*
 * Response model for a permission lookup: result wraps string code and message plus a data object
 * with two int flags, partner and resetScore. Every level has setters as well as getters, so the
 * model can be filled in code as well as read after parsing, and the flags are reached as
 * getResult().getData().
 */
package com.alririo.agency.agencyapp.bean;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 亲友圈权限: partner 非0时显示助理入口, resetScore 为1时战绩分数显示"-"
 */
public class PermissionBean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":{"partner":1,"resetScore":0}}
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
         * data : {"partner":1,"resetScore":0}
         */

        private String code;
        private String message;
        /**
         * Nested object holding the two flags; it stays null until something sets it.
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
             * partner : 1
             * resetScore : 0
             */

            private int partner;
            /**
             * Both flags are plain ints, so a flag never set reads 0, the same as an explicit 0:
             * the assistant entry is hidden and scores are shown as they are.
             */
            private int resetScore;

            public int getPartner() {
                return partner;
            }

            public void setPartner(int partner) {
                this.partner = partner;
            }

            public int getResetScore() {
                return resetScore;
            }

            public void setResetScore(int resetScore) {
                this.resetScore = resetScore;
            }
        }
    }
}
