/*
 * Holds one page of per-payment profit rows: a numeric code, a message, and a data object whose
 * datas list has one DatasBean per payment. Each row has the payer's icon, nick name and id, the
 * paid and profit amounts, and the pay time. Amounts arrive and stay as Strings, so this class
 * never parses, rounds or totals them, and display code can show them verbatim.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 玩家充值收益明细（分页），金额按服务器原样显示
 */
public class ProfitsBean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"datas":[{"playerIcon":"","playerNickName":"玩家A","playerId":100001,"payMoney":"30","profitMoney":"3","payTime":"2018-05-01 12:00:00"}]}
     */

    private int code;
    private String message;
    private DataBean data;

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
         * datas : [{"playerIcon":"","playerNickName":"玩家A","playerId":100001,"payMoney":"30","profitMoney":"3","payTime":"2018-05-01 12:00:00"}]
         */

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * The sample row carries playerIcon as an empty string, so code that loads the image
         * should check for empty as well as null.
         */
        public static class DatasBean {
            /**
             * playerIcon : 
             * playerNickName : 玩家A
             * playerId : 100001
             * payMoney : 30
             * profitMoney : 3
             * payTime : 2018-05-01 12:00:00
             */

            private String playerIcon;
            private String playerNickName;
            private int playerId;
            /**
             * payMoney and profitMoney are Strings, as in the sample's "30" and "3", so arithmetic
             * needs an explicit parse. Double.parseDouble throws NumberFormatException on an empty
             * or non-numeric value and NullPointerException on null.
             */
            private String payMoney;
            private String profitMoney;
            /**
             * payTime is an unparsed String, in yyyy-MM-dd HH:mm:ss form in the sample.
             */
            private String payTime;

            public String getPlayerIcon() {
                return playerIcon;
            }

            public void setPlayerIcon(String playerIcon) {
                this.playerIcon = playerIcon;
            }

            public String getPlayerNickName() {
                return playerNickName;
            }

            public void setPlayerNickName(String playerNickName) {
                this.playerNickName = playerNickName;
            }

            public int getPlayerId() {
                return playerId;
            }

            public void setPlayerId(int playerId) {
                this.playerId = playerId;
            }

            public String getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(String payMoney) {
                this.payMoney = payMoney;
            }

            public String getProfitMoney() {
                return profitMoney;
            }

            public void setProfitMoney(String profitMoney) {
                this.profitMoney = profitMoney;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }
        }
    }
}
