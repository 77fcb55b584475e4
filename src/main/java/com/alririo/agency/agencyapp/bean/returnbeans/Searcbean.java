/*
 * Holds the player found by an ID search: a result wrapper with a String code and message, and one
 * player record with a head image URL, nick, player id and card count. Only getters exist, so the
 * class's methods can't change any value. Every nested object is null until filled.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 按 ID 查到的玩家
 */
public class Searcbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"headImageUrl":"http://127.0.0.1/p.png","nick":"玩家","playerId":20001,"cardNum":5}}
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
            private String headImageUrl;
            private String nick;
            private int playerId;
            /**
             * An unset count reads 0, so a player with no cards and a player whose count was never
             * filled look the same.
             */
            private int cardNum;

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public String getNick() {
                return nick;
            }

            public int getPlayerId() {
                return playerId;
            }

            public int getCardNum() {
                return cardNum;
            }
        }
    }
}
