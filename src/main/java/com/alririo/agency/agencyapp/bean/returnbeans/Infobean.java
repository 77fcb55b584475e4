/*
 * Holds the parsed reply for one lower-level agent's details in three nested layers. The outer
 * object keeps only result, result keeps the code and a data object, and data keeps the agent's
 * fields. Callers reach a value by chaining getResult(), getData() and then a field getter, and
 * each hop returns null when its key was absent. Every layer also has setters, so an instance can
 * be built or changed by hand as well as filled from a reply. Field names match the keys of the
 * sample reply in the class comment.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 下级代理详情
 */
public class Infobean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"agentId":10002,"account":"agent02","gameName":"天命","remark":"备注","enable":"Y","isbindTel":true,"enableTime":"2018-05-01 12:00:00","agentType":"普通代理"}}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Keeps code as a String, so a success check must compare it with the text "200", not the
     * number 200. The sample's message key has no field here, so that value is not kept.
     */
    public static class ResultBean {
        /**
         * code : 200
         * message : ok
         * data : {"agentId":10002,"account":"agent02","gameName":"天命","remark":"备注","enable":"Y","isbindTel":true,"enableTime":"2018-05-01 12:00:00","agentType":"普通代理"}
         */

        private String code;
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

        /**
         * Primitive fields fall back to Java defaults when unset: agentId is 0 and isbindTel is
         * false. A missing key therefore can't be told apart from a real 0 or false.
         */
        public static class DataBean {
            /**
             * agentId : 10002
             * account : agent02
             * gameName : 天命
             * remark : 备注
             * enable : Y
             * isbindTel : true
             * enableTime : 2018-05-01 12:00:00
             * agentType : 普通代理
             */

            private int agentId;
            private String account;
            private String gameName;
            private String remark;
            private String enable;
            private boolean isbindTel;
            private String enableTime;
            private String agentType;

            public int getAgentId() {
                return agentId;
            }

            public void setAgentId(int agentId) {
                this.agentId = agentId;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getGameName() {
                return gameName;
            }

            public void setGameName(String gameName) {
                this.gameName = gameName;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getEnable() {
                return enable;
            }

            public void setEnable(String enable) {
                this.enable = enable;
            }

            public boolean isIsbindTel() {
                return isbindTel;
            }

            public void setIsbindTel(boolean isbindTel) {
                this.isbindTel = isbindTel;
            }

            public String getEnableTime() {
                return enableTime;
            }

            public void setEnableTime(String enableTime) {
                this.enableTime = enableTime;
            }

            public String getAgentType() {
                return agentType;
            }

            public void setAgentType(String agentType) {
                this.agentType = agentType;
            }
        }
    }
}
