/*
 * Holds a player detail reply carrying one number: a numeric code, a message, and a data object
 * with a single int diamond-use count. getData() is null when unset. getUseDiamondNum() returns 0
 * when the count is absent, so a real 0 and a missing value read the same.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 玩家详情：本月消耗钻石数
 */
public class PlayerInfoUrlbean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"useDiamondNum":300}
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
         * useDiamondNum : 300
         */

        private int useDiamondNum;

        public int getUseDiamondNum() {
            return useDiamondNum;
        }

        public void setUseDiamondNum(int useDiamondNum) {
            this.useDiamondNum = useDiamondNum;
        }
    }
}
