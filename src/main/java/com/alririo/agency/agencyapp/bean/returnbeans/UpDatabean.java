/*
 * Reply to a device-information report that keeps only the integer error code, where 0 means
 * success. The errMsg key in the sample has no field here.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 设备信息上报结果，errCode 0 为成功
 */
public class UpDatabean extends RBResponse {

    /**
     * errCode : 0
     * errMsg : ok
     */

    private int errCode;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
