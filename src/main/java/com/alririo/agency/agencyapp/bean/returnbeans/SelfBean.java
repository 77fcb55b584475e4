/*
 * Holds the withdrawal account and real-name details: an int status code, a message and a data
 * object with an open id, agent id, name on proof and ID card number. The class's methods only
 * read these members. Data is null until filled, so check it before reading any of its fields.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 提现账号及实名信息
 */
public class SelfBean extends RBResponse {

    /**
     * code : 200
     * message : ok
     * data : {"openId":"oAbc123","agentId":10001,"proofName":"张三","idCard":"110101199001011234"}
     */

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String openId;
        private int agentId;
        private String proofName;
        private String idCard;

        public String getOpenId() {
            return openId;
        }

        public int getAgentId() {
            return agentId;
        }

        public String getProofName() {
            return proofName;
        }

        public String getIdCard() {
            return idCard;
        }
    }
}
