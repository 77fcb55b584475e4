/*
 * Maps the avatar-change reply: a nested result with a String code and message, both read-only.
 * Success is checked by comparing code as text, such as "200".
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 修改头像返回
 */
public class Hibean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok"}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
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
