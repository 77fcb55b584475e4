/*
 * Maps the newcomer event detail: an int code and a data object holding state, three counts and an
 * end time, each with a getter and setter. The top level has no message field, so a message from
 * the server is not kept.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 新手活动详情，state 1 可领取 2 已领取 3 已结束
 */
public class HomeNewdetailUrlBean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"state":1,"remainCount":50,"sumCount":100,"rewardCount":10,"endTime":"2018-06-01 00:00:00"}
     */

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * state : 1
         * remainCount : 50
         * sumCount : 100
         * rewardCount : 10
         * endTime : 2018-06-01 00:00:00
         */

        private int state;
        /**
         * remainCount, sumCount and rewardCount are separate ints with no relation enforced. With
         * the sample's 50 remaining of 100, 50 * 100 / 100 gives 50 percent in int arithmetic, but
         * a sumCount of 0 as divisor throws ArithmeticException.
         */
        private int remainCount;
        private int sumCount;
        private int rewardCount;
        /**
         * endTime is text in the sample's date-time layout. Nothing here compares it with the
         * clock, so only state, among the shown fields, carries the ended status.
         */
        private String endTime;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getRemainCount() {
            return remainCount;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        public int getSumCount() {
            return sumCount;
        }

        public void setSumCount(int sumCount) {
            this.sumCount = sumCount;
        }

        public int getRewardCount() {
            return rewardCount;
        }

        public void setRewardCount(int rewardCount) {
            this.rewardCount = rewardCount;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
