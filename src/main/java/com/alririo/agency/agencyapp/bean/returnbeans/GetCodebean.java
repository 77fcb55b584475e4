/*
 * Keeps only the int code of the verification-code reply. A message in the reply is not read into
 * this class.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 获取验证码返回
 */
public class GetCodebean extends RBResponse {

    /**
     * code : 200
     * message : ok
     */

    private int code;

    public int getCode() {
        return code;
    }
}
