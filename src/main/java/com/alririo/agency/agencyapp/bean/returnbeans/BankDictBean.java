/*
 * Response model for a list of banks: result holds string code and message and a list of entries,
 * each pairing a display name with a bank code. Getters and setters exist on every level, so the
 * list can be read after parsing or replaced in code.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 银行字典
 */
public class BankDictBean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":[{"banName":"工商银行","bankCode":"ICBC"}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * code : 200
         * message : ok
         * data : [{"banName":"工商银行","bankCode":"ICBC"}]
         */

        private String code;
        private String message;
        /**
         * Null until set; an empty list and a missing one are different cases for callers.
         */
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * banName : 工商银行
             * bankCode : ICBC
             */

            private String banName;
            /**
             * A short code string, "ICBC" for the sample's first bank.
             */
            private String bankCode;

            public String getBanName() {
                return banName;
            }

            public void setBanName(String banName) {
                this.banName = banName;
            }

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }
        }
    }
}
