/*
 * Holds how many card sales a customer made and to how many people, under result.data with a
 * String code beside it.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 客户售卡次数与人数
 */
public class CustomerAllNumbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"sellCount":30,"sellPerson":8}}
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
         * data : {"sellCount":30,"sellPerson":8}
         */

        private String code;
        /**
         * ResultBean reads only code and data. A message sent alongside them, as in the sample,
         * has no field here and is not kept.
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
             * sellCount : 30
             * sellPerson : 8
             */

            private int sellCount;
            /**
             * sellCount and sellPerson are separate ints. With the sample's 30 and 8, 30 / 8 in
             * int arithmetic gives 3, so an average needs double division to get 3.75, and
             * sellPerson of 0 must be guarded before dividing.
             */
            private int sellPerson;

            public int getSellCount() {
                return sellCount;
            }

            public void setSellCount(int sellCount) {
                this.sellCount = sellCount;
            }

            public int getSellPerson() {
                return sellPerson;
            }

            public void setSellPerson(int sellPerson) {
                this.sellPerson = sellPerson;
            }
        }
    }
}
