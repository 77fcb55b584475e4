/*
 * Response model whose code and message sit at the top level, code as an int, unlike the beans
 * that wrap them in a result object.
 */
package com.alririo.agency.agencyapp.base;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 钻石接口通用返回：顶层 code 和 message
 */
public class BaseDiabean extends RBResponse {

    /**
     * code : 200
     * message : ok
     */

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
