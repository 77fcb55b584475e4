/*
 * Holds one page of the diamond rebate bill list: a top-level int code and message, plus a data
 * object whose datas list carries one entry per bill line. Field names match the keys of the
 * sample JSON. Each getter returns the stored reference without copying, so changes to a returned
 * list show through the bean. Until setData is called or the field is filled, getData returns
 * null, so a caller walking getData().getDatas() must check both levels.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 钻石返利账单列表（分页）
 */
public class BillListbean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"datas":[{"time":"2018-05-01 12:00:00","type":1,"amount":12.5,"balanceAccount":100.5}]}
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
     * Wraps the row list to keep the data → datas nesting of the reply. getDatas returns null if
     * the list was never set, which is not the same as an empty list.
     */
    public static class DataBean {
        /**
         * datas : [{"time":"2018-05-01 12:00:00","type":1,"amount":12.5,"balanceAccount":100.5}]
         */

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            /**
             * time : 2018-05-01 12:00:00
             * type : 1
             * amount : 12.5
             * balanceAccount : 100.5
             */

            private String time;
            /**
             * type is a plain int code. Nothing here limits its range, and an unset value reads as
             * 0.
             */
            private int type;
            /**
             * amount and balanceAccount are doubles. A value such as 12.5 is held exactly, but
             * sums over many rows can pick up binary rounding error, so format them before
             * display.
             */
            private double amount;
            private double balanceAccount;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getBalanceAccount() {
                return balanceAccount;
            }

            public void setBalanceAccount(double balanceAccount) {
                this.balanceAccount = balanceAccount;
            }
        }
    }
}
