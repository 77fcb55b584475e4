/*
 * Holds one page of card-sale statistics as result, then data, then a list named datas of sale
 * records. Each record has an id, a sale type label, a card count and the sale time as text. All
 * levels have plain getters and setters. A caller walks getResult().getData().getDatas() and
 * checks each step for null, because nothing here builds the nested objects.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 售卡统计（分页）
 */
public class Statisticbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"datas":[{"id":1001,"sellType":"售卡","cardNum":10,"sellTime":"2018-05-01 12:00:00"}]}}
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
         * data : {"datas":[{"id":1001,"sellType":"售卡","cardNum":10,"sellTime":"2018-05-01 12:00:00"}]}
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

        public static class DataBean {
            /**
             * datas : [{"id":1001,"sellType":"售卡","cardNum":10,"sellTime":"2018-05-01 12:00:00"}]
             */

            private List<DatasBean> datas;

            public List<DatasBean> getDatas() {
                return datas;
            }

            public void setDatas(List<DatasBean> datas) {
                this.datas = datas;
            }

            public static class DatasBean {
                /**
                 * id : 1001
                 * sellType : 售卡
                 * cardNum : 10
                 * sellTime : 2018-05-01 12:00:00
                 */

                private int id;
                private String sellType;
                /**
                 * A whole number of cards, 10 in the sample. Records are not summed here, so a
                 * page total has to be added up by the caller, for example 10 + 5 = 15 for two
                 * rows.
                 */
                private int cardNum;
                private String sellTime;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getSellType() {
                    return sellType;
                }

                public void setSellType(String sellType) {
                    this.sellType = sellType;
                }

                public int getCardNum() {
                    return cardNum;
                }

                public void setCardNum(int cardNum) {
                    this.cardNum = cardNum;
                }

                public String getSellTime() {
                    return sellTime;
                }

                public void setSellTime(String sellTime) {
                    this.sellTime = sellTime;
                }
            }
        }
    }
}
