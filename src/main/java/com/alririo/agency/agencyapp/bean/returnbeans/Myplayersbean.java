/*
 * Holds the server's reply listing players as a flat envelope: a numeric code, a message, and a
 * data object whose datas list carries one DatasBean per player. A reader goes from getData() to
 * getDatas() to each entry's getters. Every level is a plain field with a getter and setter, and
 * nothing is checked or derived. Unset reference fields read as null and unset numbers as 0, so
 * callers must guard getData() and getDatas() before iterating.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;
import java.util.List;

/**
 * 我邀请的玩家
 */
public class Myplayersbean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"datas":[{"playerId":123456,"playerNickName":"玩家","playerIcon":"http://xxxx/head.png","playerStatus":1,"createTime":"2019-01-01 12:00:00"}]}
     */

    private int code;
    private String message;
    private DataBean data;

    /**
     * code is an int here, so a status check is a numeric comparison such as getCode() == 200. The
     * result-wrapped beans carry code as a String instead.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
         * datas : [{"playerId":123456,"playerNickName":"玩家","playerIcon":"http://xxxx/head.png","playerStatus":1,"createTime":"2019-01-01 12:00:00"}]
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
             * playerId : 123456
             * playerNickName : 玩家
             * playerIcon : http://xxxx/head.png
             * playerStatus : 1
             * createTime : 2019-01-01 12:00:00
             */

            private int playerId;
            private String playerNickName;
            private String playerIcon;
            /**
             * playerStatus is an int kept exactly as sent; this class defines no status values and
             * checks none.
             */
            private int playerStatus;
            /**
             * createTime stays a String in the sample's yyyy-MM-dd HH:mm:ss shape. Nothing parses
             * or validates it, so sorting or date arithmetic needs an explicit parse first.
             */
            private String createTime;

            public int getPlayerId() {
                return playerId;
            }

            public void setPlayerId(int playerId) {
                this.playerId = playerId;
            }

            public String getPlayerNickName() {
                return playerNickName;
            }

            public void setPlayerNickName(String playerNickName) {
                this.playerNickName = playerNickName;
            }

            public String getPlayerIcon() {
                return playerIcon;
            }

            public void setPlayerIcon(String playerIcon) {
                this.playerIcon = playerIcon;
            }

            public int getPlayerStatus() {
                return playerStatus;
            }

            public void setPlayerStatus(int playerStatus) {
                this.playerStatus = playerStatus;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
