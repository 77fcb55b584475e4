/*
 * Post-login confirmation reply in which result holds a string code, a message and an int data
 * flag.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 登录后确认返回，data 为 1 表示已确认协议
 */
public class hbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":1}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String code;
        private String message;
        /**
         * An int, so an unset value reads as 0. Only 1 marks the agreement as confirmed; any other
         * value, including that 0, does not.
         */
        private int data;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public int getData() {
            return data;
        }
    }
}
