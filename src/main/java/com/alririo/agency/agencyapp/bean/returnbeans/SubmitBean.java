/*
 * Holds the reply to a withdrawal request: an int status code, a message and data carrying the
 * withdrawal number and amount. Each member has a plain getter and setter, and nothing is checked.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 提交提现申请
 */
public class SubmitBean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"withdrawNo":"W201805010001","withAmount":100.0}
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
         * withdrawNo : W201805010001
         * withAmount : 100.0
         */

        private String withdrawNo;
        /**
         * The amount is a double, 100.0 in the sample. Binary doubles round some decimals, for
         * example 0.1 + 0.2 yields 0.30000000000000004, so sums of amounts may need rounding for
         * display.
         */
        private double withAmount;

        public String getWithdrawNo() {
            return withdrawNo;
        }

        public void setWithdrawNo(String withdrawNo) {
            this.withdrawNo = withdrawNo;
        }

        public double getWithAmount() {
            return withAmount;
        }

        public void setWithAmount(double withAmount) {
            this.withAmount = withAmount;
        }
    }
}
