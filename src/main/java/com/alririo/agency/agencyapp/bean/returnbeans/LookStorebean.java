/*
 * Holds one page of card purchase records, nested three levels below the outer object. result
 * keeps code, message and data; data keeps only the datas list; and each DatasBean entry is one
 * purchase. Callers reach a record by getResult().getData().getDatas().get(i), and any hop may be
 * null when its key was absent. All layers have setters as well as getters.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 购卡记录（分页）
 */
public class LookStorebean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"datas":[{"buyWay":"线上购卡","amount":100.0,"cardNum":50,"time":"2018-05-01 12:00:00"}]}}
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
         * data : {"datas":[{"buyWay":"线上购卡","amount":100.0,"cardNum":50,"time":"2018-05-01 12:00:00"}]}
         */

        private String code;
        private String message;
        private DataBean data;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * This layer only wraps the list under the datas key. It holds no page number or total, so
         * nothing here tells how many pages remain.
         */
        public static class DataBean {
            /**
             * datas : [{"buyWay":"线上购卡","amount":100.0,"cardNum":50,"time":"2018-05-01 12:00:00"}]
             */

            private List<DatasBean> datas;

            /**
             * Returns the held list itself, so edits made through it change this bean.
             */
            public List<DatasBean> getDatas() {
                return datas;
            }

            public void setDatas(List<DatasBean> datas) {
                this.datas = datas;
            }

            public static class DatasBean {
                /**
                 * buyWay : 线上购卡
                 * amount : 100.0
                 * cardNum : 50
                 * time : 2018-05-01 12:00:00
                 */

                private String buyWay;
                /**
                 * amount is a double and cardNum an int. Both read 0 when missing, which looks the
                 * same as a real zero purchase.
                 */
                private double amount;
                private int cardNum;
                /**
                 * time is raw text, and nothing here parses it or orders records by it.
                 */
                private String time;

                public String getBuyWay() {
                    return buyWay;
                }

                public void setBuyWay(String buyWay) {
                    this.buyWay = buyWay;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public int getCardNum() {
                    return cardNum;
                }

                public void setCardNum(int cardNum) {
                    this.cardNum = cardNum;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
