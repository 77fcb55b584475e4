/*
 * Holds the parsed reply for the store's card product list. result carries code, message and a
 * list of products, and each product is a DataBean. Callers walk getResult().getData() and
 * iterate, and that list is null rather than empty when the data key was missing. Only getters are
 * provided, so the products are read-only through this API.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 商城房卡商品列表
 */
public class InquireCradbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":[{"goodsId":1,"cardNum":100,"price":100.0,"discountFee":95.0,"discount":9.5,"userGoodSuperscript":0,"superscript":"HOT","description":"","activityId":0,"activityExtraNum":0,"extraNum":10}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String code;
        private String message;
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int goodsId;
            private int cardNum;
            /**
             * price, discountFee and discount are stored exactly as given. The sample pairs 100.0,
             * 95.0 and 9.5, but nothing here derives one value from the others.
             */
            private double price;
            private double discountFee;
            private double discount;
            private int userGoodSuperscript;
            private String superscript;
            private String description;
            private int activityId;
            private int activityExtraNum;
            /**
             * extraNum alone is a boxed Integer, so a missing key gives null rather than 0.
             * Unboxing it, as in int n = getExtraNum(), then throws NullPointerException.
             */
            private Integer extraNum;

            public int getGoodsId() {
                return goodsId;
            }

            public int getCardNum() {
                return cardNum;
            }

            public double getPrice() {
                return price;
            }

            public double getDiscountFee() {
                return discountFee;
            }

            public double getDiscount() {
                return discount;
            }

            public int getUserGoodSuperscript() {
                return userGoodSuperscript;
            }

            public String getSuperscript() {
                return superscript;
            }

            public String getDescription() {
                return description;
            }

            public int getActivityId() {
                return activityId;
            }

            public int getActivityExtraNum() {
                return activityExtraNum;
            }

            public Integer getExtraNum() {
                return extraNum;
            }
        }
    }
}
