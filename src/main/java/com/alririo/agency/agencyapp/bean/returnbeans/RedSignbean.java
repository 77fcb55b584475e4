/*
 * Holds the red-dot flags for three modules (club, card and info) inside a result wrapper that
 * carries a String code. A caller reads getResult().getData() and then checks each int flag; all
 * three flags default to 0 when they are never set.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 各模块小红点，1 表示有新内容
 */
public class RedSignbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"club":0,"card":1,"info":0}}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Sits between the bean and the flags and is null until setResult is called, so guard it
     * before calling getData.
     */
    public static class ResultBean {
        /**
         * code : 200
         * message : ok
         * data : {"club":0,"card":1,"info":0}
         */

        private String code;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * club : 0
             * card : 1
             * info : 0
             */

            private int club;
            private int card;
            private int info;

            public int getClub() {
                return club;
            }

            public void setClub(int club) {
                this.club = club;
            }

            public int getCard() {
                return card;
            }

            public void setCard(int card) {
                this.card = card;
            }

            public int getInfo() {
                return info;
            }

            public void setInfo(int info) {
                this.info = info;
            }
        }
    }
}
