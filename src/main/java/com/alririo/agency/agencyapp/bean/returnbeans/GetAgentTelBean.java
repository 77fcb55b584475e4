/*
 * Carries the phone number bound to the agent, as data.phoneNo under a top-level int code and
 * message. The number is a String already masked with asterisks, as in the sample. It is fit only
 * for display and cannot be used to dial or to compare numbers.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 代理绑定的手机号（已打码）
 */
public class GetAgentTelBean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"phoneNo":"138****8000"}
     */

    private int code;
    private String message;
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
         * phoneNo : 138****8000
         */

        private String phoneNo;

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }
    }
}
