/*
 * Agreement-content reply in which result wraps a string code, a message and data. data has a
 * server name, a rule and a text body, all strings, with getters only.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 协议内容
 */
public class getbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"serverName":"天命","rule":"规则","text":"内容"}}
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

        /**
         * Each of the three strings stays null if not filled, so show code should guard each one
         * on its own.
         */
        public static class DataBean {
            private String serverName;
            private String rule;
            private String text;

            public String getServerName() {
                return serverName;
            }

            public String getRule() {
                return rule;
            }

            public String getText() {
                return text;
            }
        }
    }
}
