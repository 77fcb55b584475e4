/*
 * Holds one page of bound players: a numeric code, a message, and a data object whose datas list
 * has one DatasBean per player with id, nick name, bind time and a type number. Apart from
 * playerType it matches the new-player list bean field for field. Like that bean it keeps no page
 * counters, so a caller infers the last page from the rows returned.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 已绑定玩家列表（分页）
 */
public class PlayListIsbean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"datas":[{"playerId":100001,"nickName":"玩家A","bindTime":"2018-05-01 12:00:00","playerType":1}]}
     */

    private int code;
    private String message;
    private DataBean data;

    /**
     * code is an int, so success is tested numerically, such as getCode() == 200.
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
         * datas : [{"playerId":100001,"nickName":"玩家A","bindTime":"2018-05-01 12:00:00","playerType":1}]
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
             * playerId : 100001
             * nickName : 玩家A
             * bindTime : 2018-05-01 12:00:00
             * playerType : 1
             */

            private int playerId;
            private String nickName;
            private String bindTime;
            /**
             * playerType is an int taken as sent, and this class gives its values no meaning. An
             * absent value reads as 0, which callers cannot tell apart from a sent 0.
             */
            private int playerType;

            public int getPlayerId() {
                return playerId;
            }

            public void setPlayerId(int playerId) {
                this.playerId = playerId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getBindTime() {
                return bindTime;
            }

            public void setBindTime(String bindTime) {
                this.bindTime = bindTime;
            }

            public int getPlayerType() {
                return playerType;
            }

            public void setPlayerType(int playerType) {
                this.playerType = playerType;
            }
        }
    }
}
