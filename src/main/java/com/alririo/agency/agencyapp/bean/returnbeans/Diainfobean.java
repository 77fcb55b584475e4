/*
 * Maps the diamond rebate account state: data.balanceAccount as a double and data.isReadStrategy
 * as a boolean, under a top-level int code and message. The boolean getter is named
 * isIsReadStrategy after the field, and an unset flag reads as false.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 钻石返利账户信息
 */
public class Diainfobean extends RBResponse {

    /**
     * code : 200
     * message : ok
     * data : {"balanceAccount":100.5,"isReadStrategy":true}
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
        private double balanceAccount;
        private boolean isReadStrategy;

        public double getBalanceAccount() {
            return balanceAccount;
        }

        public boolean isIsReadStrategy() {
            return isReadStrategy;
        }
    }
}
