/*
 * Holds the friend-circle settings reply: a result wrapper with a String code and message, and one
 * settings record. That record has cards, perDayMemLimit, cardAlert, autoCard, lampStatus and
 * createrWx. Every level has plain getters and setters with no range checks, so a caller reads
 * getResult().getData() and applies the class's 0 rule to each int itself.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 亲友圈设置信息, 0 表示无限制/不提醒/关闭
 */
public class Settingbean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":{"cards":500,"perDayMemLimit":0,"cardAlert":0,"autoCard":0,"lampStatus":1,"createrWx":"wx123456"}}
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
         * message : success
         * data : {"cards":500,"perDayMemLimit":0,"cardAlert":0,"autoCard":0,"lampStatus":1,"createrWx":"wx123456"}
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
             * cards : 500
             * perDayMemLimit : 0
             * cardAlert : 0
             * autoCard : 0
             * lampStatus : 1
             * createrWx : wx123456
             */

            private int cards;
            /**
             * Ints default to 0, and 0 means no limit, so a record whose limit was never set reads
             * as unlimited, just as the sample's explicit 0 does.
             */
            private int perDayMemLimit;
            private int cardAlert;
            private int autoCard;
            private int lampStatus;
            /**
             * A plain string that is null until set; the 0 rule doesn't cover it, since that rule
             * applies to the int fields.
             */
            private String createrWx;

            public int getCards() {
                return cards;
            }

            public void setCards(int cards) {
                this.cards = cards;
            }

            public int getPerDayMemLimit() {
                return perDayMemLimit;
            }

            public void setPerDayMemLimit(int perDayMemLimit) {
                this.perDayMemLimit = perDayMemLimit;
            }

            public int getCardAlert() {
                return cardAlert;
            }

            public void setCardAlert(int cardAlert) {
                this.cardAlert = cardAlert;
            }

            public int getAutoCard() {
                return autoCard;
            }

            public void setAutoCard(int autoCard) {
                this.autoCard = autoCard;
            }

            public int getLampStatus() {
                return lampStatus;
            }

            public void setLampStatus(int lampStatus) {
                this.lampStatus = lampStatus;
            }

            public String getCreaterWx() {
                return createrWx;
            }

            public void setCreaterWx(String createrWx) {
                this.createrWx = createrWx;
            }
        }
    }
}
