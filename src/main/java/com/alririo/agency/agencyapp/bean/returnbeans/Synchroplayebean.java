/*
 * Holds the player import reply: an int status code, a message and data with the number of players
 * imported, 5 in the sample. Data is null until set, so check it before reading importCount; the
 * count itself reads 0 when never set.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 导入玩家结果
 */
public class Synchroplayebean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"importCount":5}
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
         * importCount : 5
         */

        private int importCount;

        public int getImportCount() {
            return importCount;
        }

        public void setImportCount(int importCount) {
            this.importCount = importCount;
        }
    }
}
