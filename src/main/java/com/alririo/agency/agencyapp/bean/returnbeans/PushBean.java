/*
 * Holds a push registration reply's status code as a String, so callers compare it with equals
 * against a value such as "200", not with ==.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 推送注册结果
 */
public class PushBean extends RBResponse {

    /**
     * code : 200
     * message : ok
     */

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
