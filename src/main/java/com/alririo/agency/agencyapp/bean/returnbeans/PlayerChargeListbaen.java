/*
 * Holds one page of a player's charge records: a numeric code, a message, and a data object whose
 * datas list has one DatasBean per payment with pay time, diamond count, app name and profit.
 * Nothing is summed or converted here. Totals such as overall profit must be computed by the
 * caller across the list.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 玩家充值记录（分页）
 */
public class PlayerChargeListbaen extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"datas":[{"payTime":"2018-05-01 12:00:00","diamondNum":60,"appName":"天命","profit":1.5}]}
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
         * datas : [{"payTime":"2018-05-01 12:00:00","diamondNum":60,"appName":"天命","profit":1.5}]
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
             * payTime : 2018-05-01 12:00:00
             * diamondNum : 60
             * appName : 天命
             * profit : 1.5
             */

            private String payTime;
            /**
             * diamondNum is an int count, 60 in the sample. Summing many rows into an int wraps
             * past Integer.MAX_VALUE, so a long accumulator keeps large totals correct.
             */
            private int diamondNum;
            private String appName;
            /**
             * profit is a double, so a sum of rows such as 1.5 + 1.5 + 0.1 can carry binary
             * rounding error and should be rounded for display.
             */
            private double profit;

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public int getDiamondNum() {
                return diamondNum;
            }

            public void setDiamondNum(int diamondNum) {
                this.diamondNum = diamondNum;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public double getProfit() {
                return profit;
            }

            public void setProfit(double profit) {
                this.profit = profit;
            }
        }
    }
}
