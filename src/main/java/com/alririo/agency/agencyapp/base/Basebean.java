/*
 * Response model with only result.code and result.message, both strings, for calls that return no
 * data payload.
 */
package com.alririo.agency.agencyapp.base;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 通用返回：result 里的 code 和 message
 */
public class Basebean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok"}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * code is text here, for example "200", not an int.
     */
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
