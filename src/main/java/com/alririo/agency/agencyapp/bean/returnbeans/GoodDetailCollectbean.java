/*
 * Maps the card-purchase count: result holds a String code and data, whose goodCount gives the
 * number of purchases. Both levels have getters and setters that pass references through, so
 * getResult().getData() is null until set, and goodCount reads 0 when missing.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 购卡次数
 */
public class GoodDetailCollectbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"goodCount":6}}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * code : 200
         * message : ok
         * data : {"goodCount":6}
         */

        private String code;
        /**
         * ResultBean has no message field, so a message in the reply, as in the sample, is not
         * kept.
         */
        private DataBean data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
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
             * goodCount : 6
             */

            private int goodCount;

            public int getGoodCount() {
                return goodCount;
            }

            public void setGoodCount(int goodCount) {
                this.goodCount = goodCount;
            }
        }
    }
}
