/*
 * Holds the profit total reply: an int status code, a message and data with a payment count and a
 * summed profit. Each member has a plain getter and setter, with no checks.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 收益合计
 */
public class SumproBean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"payCount":5,"sumProfit":15.5}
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

    public static class DataBean {
        /**
         * payCount : 5
         * sumProfit : 15.5
         */

        private int payCount;
        /**
         * A summed profit as a double, 15.5 in the sample beside payCount 5. Nothing here divides
         * the two, so an average such as 15.5 / 5 = 3.1 is left to the caller.
         */
        private double sumProfit;

        public int getPayCount() {
            return payCount;
        }

        public void setPayCount(int payCount) {
            this.payCount = payCount;
        }

        public double getSumProfit() {
            return sumProfit;
        }

        public void setSumProfit(double sumProfit) {
            this.sumProfit = sumProfit;
        }
    }
}
