/*
 * Agent-type and privileges reply in which result wraps code, message and data describing one
 * agent type. data mixes text fields for display with one numeric flag and one decimal, all read
 * through getters only.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 代理类型及特权
 */
public class typeinfolbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"type":"普通代理","validityPeriod":"永久","buyOnline":1,"createAgent":"可开通","subordinateNum":"10","discount":9.5}}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String code;
        private String message;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String type;
            private String validityPeriod;
            /**
             * Numeric flag, as in the sample where it is 1; reads as 0 when unset.
             */
            private int buyOnline;
            private String createAgent;
            /**
             * A count sent as a string, for example "10", so it must be parsed before use as a
             * number.
             */
            private String subordinateNum;
            /**
             * A decimal such as 9.5, held as a double; 0.0 when unset.
             */
            private double discount;

            public String getType() {
                return type;
            }

            public String getValidityPeriod() {
                return validityPeriod;
            }

            public int getBuyOnline() {
                return buyOnline;
            }

            public String getCreateAgent() {
                return createAgent;
            }

            public String getSubordinateNum() {
                return subordinateNum;
            }

            public double getDiscount() {
                return discount;
            }
        }
    }
}
