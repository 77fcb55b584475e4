/*
 * Maps diamond rebate profit statistics: an int code and message at the top, and a data object
 * with three profit figures and two player counts. Only getters exist, so values come solely from
 * how the object was filled. When data is absent getData returns null, and absent numbers read as
 * 0 or 0.0.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 钻石返利收益统计
 */
public class DIaProInfobean extends RBResponse {

    /**
     * code : 200
     * message : ok
     * data : {"thisMonthProfit":300.0,"yesterdayProfit":10.5,"lastMonthProfit":200.0,"bindPlayerNum":12,"allowNum":8}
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
        private double thisMonthProfit;
        private double yesterdayProfit;
        private double lastMonthProfit;
        /**
         * bindPlayerNum and allowNum are independent ints. The sample's 12 and 8 show allowNum may
         * be lower, and no check ties the two together.
         */
        private int bindPlayerNum;
        private int allowNum;

        public double getThisMonthProfit() {
            return thisMonthProfit;
        }

        public double getYesterdayProfit() {
            return yesterdayProfit;
        }

        public double getLastMonthProfit() {
            return lastMonthProfit;
        }

        public int getBindPlayerNum() {
            return bindPlayerNum;
        }

        public int getAllowNum() {
            return allowNum;
        }
    }
}
