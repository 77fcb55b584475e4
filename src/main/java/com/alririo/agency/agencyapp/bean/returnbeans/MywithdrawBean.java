/*
 * Holds a withdrawal summary reply: a numeric code, a message, and one DataBean with three money
 * totals and a withdrawal count. Values are stored exactly as set, and the class adds, checks and
 * rounds nothing. getData() is null until a data object is set.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 我的提现汇总
 */
public class MywithdrawBean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"canWithdrawMoney":120.5,"sumWithdrawMoney":300.0,"sumProfitMoney":420.5,"withdrawTimes":3}
     */

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
     * The money fields are doubles, which cannot hold most decimal fractions exactly, so display
     * code should format them, for example to two decimals, rather than print them raw. Nothing
     * links the three totals: the sample's 120.5 plus 300.0 equals 420.5 only because the server
     * sent those numbers.
     */
    public static class DataBean {
        /**
         * canWithdrawMoney : 120.5
         * sumWithdrawMoney : 300.0
         * sumProfitMoney : 420.5
         * withdrawTimes : 3
         */

        private double canWithdrawMoney;
        private double sumWithdrawMoney;
        private double sumProfitMoney;
        private int withdrawTimes;

        public double getCanWithdrawMoney() {
            return canWithdrawMoney;
        }

        public void setCanWithdrawMoney(double canWithdrawMoney) {
            this.canWithdrawMoney = canWithdrawMoney;
        }

        public double getSumWithdrawMoney() {
            return sumWithdrawMoney;
        }

        public void setSumWithdrawMoney(double sumWithdrawMoney) {
            this.sumWithdrawMoney = sumWithdrawMoney;
        }

        public double getSumProfitMoney() {
            return sumProfitMoney;
        }

        public void setSumProfitMoney(double sumProfitMoney) {
            this.sumProfitMoney = sumProfitMoney;
        }

        public int getWithdrawTimes() {
            return withdrawTimes;
        }

        public void setWithdrawTimes(int withdrawTimes) {
            this.withdrawTimes = withdrawTimes;
        }
    }
}
