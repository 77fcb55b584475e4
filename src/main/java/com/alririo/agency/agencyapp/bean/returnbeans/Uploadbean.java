/*
 * Avatar upload reply in which result wraps a string code and the uploaded image's address.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 上传头像返回，data 为图片地址
 */
public class Uploadbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":"http://127.0.0.1/head.png"}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String code;
        /**
         * A bare string holding the image address, not a nested object as in most beans beside it.
         */
        private String data;

        public String getCode() {
            return code;
        }

        public String getData() {
            return data;
        }
    }
}
