/*
 * Reply for withdrawal verification that carries one account name inside data, with an int code
 * and a message at the top level rather than under a result wrapper.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 提现验证用的公众号
 */
public class WxAccountBean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"wxAccount":"agency_example"}
     */

    private int code;
    private String message;
    /**
     * Null unless set, so getData().getWxAccount() needs a null check on data first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * wxAccount : agency_example
         */

        private String wxAccount;

        /**
         * Returns the account name as a string; null if data was built without it.
         */
        public String getWxAccount() {
            return wxAccount;
        }

        public void setWxAccount(String wxAccount) {
            this.wxAccount = wxAccount;
        }
    }
}
