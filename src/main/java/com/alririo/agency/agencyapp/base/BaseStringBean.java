/*
 * Response model whose result holds code, message and a data payload, all as strings; the sample
 * carries data "card".
 */
package com.alririo.agency.agencyapp.base;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 通用返回，data 为字符串
 */
public class BaseStringBean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":"card"}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * All three fields are text, so a status such as 200 arrives as the string "200".
     */
    public static class ResultBean {
        private String code;
        private String message;
        private String data;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getData() {
            return data;
        }
    }
}
