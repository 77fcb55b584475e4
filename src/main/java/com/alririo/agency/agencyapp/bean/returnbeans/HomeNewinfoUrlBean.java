/*
 * Maps the newcomer event entry: an int code and a data object with two boolean frame flags, plus
 * a nested detail holding the remaining and total counts and the end time. Each level is reached
 * through a getter and setter along code → data → detail. detail is null when unset, and nothing
 * ties it to the flags, so a caller showing the counts must check it even when showFrame is true.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 新手活动入口信息
 */
public class HomeNewinfoUrlBean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"openFrame":false,"showFrame":true,"detail":{"remainCount":50,"sumCount":100,"endTime":"2018-06-01 00:00:00"}}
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
         * openFrame : false
         * showFrame : true
         * detail : {"remainCount":50,"sumCount":100,"endTime":"2018-06-01 00:00:00"}
         */

        private boolean openFrame;
        /**
         * openFrame and showFrame are independent booleans; the sample has openFrame false and
         * showFrame true. Unset flags read false, so a missing flag cannot be told apart from an
         * explicit false.
         */
        private boolean showFrame;
        private DetailBean detail;

        public boolean isOpenFrame() {
            return openFrame;
        }

        public void setOpenFrame(boolean openFrame) {
            this.openFrame = openFrame;
        }

        public boolean isShowFrame() {
            return showFrame;
        }

        public void setShowFrame(boolean showFrame) {
            this.showFrame = showFrame;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Carries only remainCount, sumCount and endTime, without the state or rewardCount that
         * HomeNewdetailUrlBean's DataBean has, so those values are not available from this reply.
         */
        public static class DetailBean {
            /**
             * remainCount : 50
             * sumCount : 100
             * endTime : 2018-06-01 00:00:00
             */

            private int remainCount;
            private int sumCount;
            private String endTime;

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

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
    }
}
