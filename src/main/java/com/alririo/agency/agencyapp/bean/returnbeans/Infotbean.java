/*
 * Holds the parsed reply for the agent's own profile as nested result and data objects, reached
 * through getResult().getData(). Every layer exposes only getters, so once an instance is filled
 * it can't be changed through its public methods. Either getter in the chain returns null when its
 * key was missing, so callers check each hop before reading a field.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 代理个人信息
 */
public class Infotbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"bankCard":"6222000000001234","bankName":"工商银行","proofName":"张三","idcard":"110101199001011234","cardCount":100,"headerImgSrc":"http://127.0.0.1/head.png","nickName":"代理","account":"13800000000","agentId":10001,"gameName":"天命","serverCity":"北京","createTime":"2018-01-01 12:00:00","agentType":"普通代理","bindTel":"13800000000"}}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Keeps both code and message as text, so code must be compared as a string such as "200".
         */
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
            private String bankCard;
            private String bankName;
            private String proofName;
            private String idcard;
            /**
             * cardCount and agentId are ints and read 0 when absent; every other field in this
             * class is a String and reads null.
             */
            private int cardCount;
            /**
             * headerImgSrc is kept as a plain string, and nothing here checks that it is a
             * well-formed address.
             */
            private String headerImgSrc;
            private String nickName;
            private String account;
            private int agentId;
            private String gameName;
            private String serverCity;
            /**
             * createTime stays the raw text from the reply, and no date parsing happens here.
             */
            private String createTime;
            private String agentType;
            private String bindTel;

            public String getBankCard() {
                return bankCard;
            }

            public String getBankName() {
                return bankName;
            }

            public String getProofName() {
                return proofName;
            }

            public String getIdcard() {
                return idcard;
            }

            public int getCardCount() {
                return cardCount;
            }

            public String getHeaderImgSrc() {
                return headerImgSrc;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAccount() {
                return account;
            }

            public int getAgentId() {
                return agentId;
            }

            public String getGameName() {
                return gameName;
            }

            public String getServerCity() {
                return serverCity;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getAgentType() {
                return agentType;
            }

            public String getBindTel() {
                return bindTel;
            }
        }
    }
}
