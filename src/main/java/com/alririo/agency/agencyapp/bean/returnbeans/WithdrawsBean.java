/*
 * Withdrawal history reply. Unlike the result-wrapped beans, code, message and data sit at the top
 * level, and code is an int, so success is checked numerically against 200. data wraps a list of
 * rows, one per withdrawal, each with its number, time, amount, card number, bank name, a name
 * string and a numeric status. All levels have getters and setters.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 提现记录（分页），orderStatus 1 审核中 2 提现中 3 审核不通过 4 已到账 5 提现失败
 */
public class WithdrawsBean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"datas":[{"withdrawNo":"W201805010001","withdrawTime":"2018-05-01 12:00:00","withdrawMoney":"100.00","bankCard":"6222021234567890","bankName":"工商银行","proofName":"张三","orderStatus":1}]}
     */

    private int code;
    private String message;
    /**
     * Null unless set, and getDatas on it may also be null, so both levels need a check before
     * showing rows.
     */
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
         * datas : [{"withdrawNo":"W201805010001","withdrawTime":"2018-05-01 12:00:00","withdrawMoney":"100.00","bankCard":"6222021234567890","bankName":"工商银行","proofName":"张三","orderStatus":1}]
         */

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * Stores the given list reference itself, so later changes to that list show through here.
         */
        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            /**
             * withdrawNo : W201805010001
             * withdrawTime : 2018-05-01 12:00:00
             * withdrawMoney : 100.00
             * bankCard : 6222021234567890
             * bankName : 工商银行
             * proofName : 张三
             * orderStatus : 1
             */

            private String withdrawNo;
            /**
             * Time as text, for example "2018-05-01 12:00:00", and not parsed in this class.
             */
            private String withdrawTime;
            /**
             * The amount is a string such as "100.00", so it keeps its two decimals for display
             * but must be parsed before any arithmetic.
             */
            private String withdrawMoney;
            /**
             * The full card number as received; no masking is applied here.
             */
            private String bankCard;
            private String bankName;
            private String proofName;
            /**
             * Status from 1 to 5 as listed on the class, for example 4 means the money has
             * arrived. An unset value reads as 0, which none of the listed statuses covers.
             */
            private int orderStatus;

            public String getWithdrawNo() {
                return withdrawNo;
            }

            public void setWithdrawNo(String withdrawNo) {
                this.withdrawNo = withdrawNo;
            }

            public String getWithdrawTime() {
                return withdrawTime;
            }

            public void setWithdrawTime(String withdrawTime) {
                this.withdrawTime = withdrawTime;
            }

            public String getWithdrawMoney() {
                return withdrawMoney;
            }

            public void setWithdrawMoney(String withdrawMoney) {
                this.withdrawMoney = withdrawMoney;
            }

            public String getBankCard() {
                return bankCard;
            }

            public void setBankCard(String bankCard) {
                this.bankCard = bankCard;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getProofName() {
                return proofName;
            }

            public void setProofName(String proofName) {
                this.proofName = proofName;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            /**
             * Takes any int; no range check is made against the five listed statuses.
             */
            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }
        }
    }
}
