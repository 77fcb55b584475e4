/*
 * Maps the order reply that says where to pay: result holds a String code, a message and data with
 * the payment url and payType. payType is a String here ("2" in the sample), while Checkbean
 * reports pay types as int codes. Matching the two needs a conversion such as String.valueOf.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 下单返回支付地址
 */
public class Goodbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"url":"http://127.0.0.1/pay","payType":"2"}}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String code;
        private String message;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String url;
            private String payType;

            public String getUrl() {
                return url;
            }

            public String getPayType() {
                return payType;
            }
        }
    }
}
