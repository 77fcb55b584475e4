/*
 * Holds a cumulative card-sales ranking reply as nested classes. The top-level result wraps a
 * string code and a data object, and data wraps the list of ranking rows. Each row carries a
 * player id, nickname, avatar address, card count and sale count. Every level has getters only, so
 * values must be written by whatever builds the object from the response.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 售卡累计排行列表
 */
public class Totallistbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"datas":[{"id":20001,"nick":"玩家","header_img_src":"http://127.0.0.1/p.png","cardNum":100,"sellCount":5}]}}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * A string, so a success check compares text such as "200" rather than a number.
         */
        private String code;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Stays null unless filled, so check it before iterating the rows.
             */
            private List<DatasBean> datas;

            public List<DatasBean> getDatas() {
                return datas;
            }

            public static class DatasBean {
                private int id;
                private String nick;
                /**
                 * Kept in snake_case so the field name matches the response key.
                 */
                private String header_img_src;
                private int cardNum;
                private int sellCount;

                public int getId() {
                    return id;
                }

                public String getNick() {
                    return nick;
                }

                public String getHeader_img_src() {
                    return header_img_src;
                }

                public int getCardNum() {
                    return cardNum;
                }

                public int getSellCount() {
                    return sellCount;
                }
            }
        }
    }
}
