/*
 * Promotion QR code reply with an int code, message and data at the top level. data holds a single
 * link string to the QR image.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 推广二维码链接
 */
public class erweimabean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"qrCodeLink":"https://www.agency.example/qr/1.png"}
     */

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        // Overwrites the numeric code that callers compare with 200.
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
         * qrCodeLink : https://www.agency.example/qr/1.png
         */

        private String qrCodeLink;

        /**
         * Returns the QR image link as text; this class does not load or decode the image.
         */
        public String getQrCodeLink() {
            return qrCodeLink;
        }

        public void setQrCodeLink(String qrCodeLink) {
            this.qrCodeLink = qrCodeLink;
        }
    }
}
