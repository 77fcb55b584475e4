/*
 * Holds a verification reply as result, then code and data, then a single isSuccess flag, all read
 * through getters only.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 实名认证结果
 */
public class IsconfirmBean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"isSuccess":true}}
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
            /**
             * isSuccess defaults to false, so a data object that lacks the key reads the same as
             * an explicit false.
             */
            private boolean isSuccess;

            public boolean isIsSuccess() {
                return isSuccess;
            }
        }
    }
}
