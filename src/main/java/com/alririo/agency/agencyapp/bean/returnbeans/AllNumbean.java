/*
 * Response model whose result holds a string code and an int data count, 120 in the sample; no
 * message field is kept.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 本月售卡总数
 */
public class AllNumbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":120}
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
         * data : 120
         */

        private String code;
        /**
         * An int, so a count missing from the response reads 0, the same as a real zero.
         */
        private int data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }
    }
}
