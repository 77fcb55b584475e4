/*
 * Holds an order list reply as result, then data, then a datas list with one DatasBean per order.
 * Only getters exist, so outside code can fill these private fields only by reflection. code is a
 * String, and there is no message field at this level.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 我的订单列表
 */
public class Orderbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"datas":[{"orderNo":"201801010001","orderStatus":"UP","payWay":"APP.WX","gameName":"天命","cardNum":100,"amount":100.0}]}}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String code;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<DatasBean> datas;

            public List<DatasBean> getDatas() {
                return datas;
            }

            public static class DatasBean {
                private String orderNo;
                /**
                 * orderStatus and payWay keep the raw strings the server sends, such as UP and
                 * APP.WX in the sample, and callers compare them as text. cardNum is an int count
                 * and amount a double, so amount needs formatting before display.
                 */
                private String orderStatus;
                private String payWay;
                private String gameName;
                private int cardNum;
                private double amount;

                public String getOrderNo() {
                    return orderNo;
                }

                public String getOrderStatus() {
                    return orderStatus;
                }

                public String getPayWay() {
                    return payWay;
                }

                public String getGameName() {
                    return gameName;
                }

                public int getCardNum() {
                    return cardNum;
                }

                public double getAmount() {
                    return amount;
                }
            }
        }
    }
}
