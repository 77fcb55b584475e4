/*
 * Carries the number of players bound to the QR code, read from data.bindNum under a top-level int
 * code and message. getData returns null while data is unset. A data object without the key leaves
 * bindNum at 0, the int default.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 二维码已绑定玩家数
 */
public class BindNumUrlBean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"bindNum":12}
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
         * bindNum : 12
         */

        private int bindNum;

        public int getBindNum() {
            return bindNum;
        }

        public void setBindNum(int bindNum) {
            this.bindNum = bindNum;
        }
    }
}
