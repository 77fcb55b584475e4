/*
 * Response model with only string result.code and result.message, read through getters, for calls
 * that return no data payload.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 绑定手机等操作的通用返回
 */
public class BaseBindTelbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok"}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * code arrives as text, for example "200".
         */
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
