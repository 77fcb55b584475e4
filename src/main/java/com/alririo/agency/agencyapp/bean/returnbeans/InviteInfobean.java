/*
 * Invite-information response: a code and a message plus a nested DataBean with the agent's icon,
 * game name, invite count, share ratio and profit figures. Every member only stores or returns a
 * value; nothing is computed here.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

public class InviteInfobean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"agentIcon":"icon_http://xxxx","gameName":"天命","inviteNum":"邀请人数","sumProfit":"总盈利","ratio":"分成比例","sumPlayerCharge":200,"todayProfit":"今日玩家盈利"}
     */

    private int code;
    private String message;
    /**
     * data stays null until setData is called, so getData().getTodayProfit() needs a null check
     * when the response carried no data.
     */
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

    /**
     * The sample shows inviteNum, sumProfit, ratio and todayProfit as text, but the fields hold
     * numbers: inviteNum and ratio are ints, and the profit and charge fields are doubles.
     */
    public static class DataBean {
        /**
         * agentIcon : icon_http://xxxx
         * gameName : 天命
         * inviteNum : 邀请人数
         * sumProfit : 总盈利
         * ratio : 分成比例
         * sumPlayerCharge : 200.0
         * todayProfit : 今日玩家盈利
         */
        private double todayProfit;
        /**
         * A double, matching the 200.0 in the sample above.
         */
        private double sumPlayerCharge;
        private int inviteNum;
        private double sumProfit;
        /**
         * An int, so only whole numbers fit; a value such as 12.5 cannot be kept here.
         */
        private int ratio;
        private String agentIcon;
        private String gameName;

        public double getTodayProfit() {
            return todayProfit;
        }

        public void setTodayProfit(double todayProfit) {
            this.todayProfit = todayProfit;
        }

        public double getSumPlayerCharge() {
            return sumPlayerCharge;
        }

        public void setSumPlayerCharge(double sumPlayerCharge) {
            this.sumPlayerCharge = sumPlayerCharge;
        }

        public int getInviteNum() {
            return inviteNum;
        }

        public void setInviteNum(int inviteNum) {
            this.inviteNum = inviteNum;
        }

        public double getSumProfit() {
            return sumProfit;
        }

        public void setSumProfit(double sumProfit) {
            this.sumProfit = sumProfit;
        }

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }

        public String getAgentIcon() {
            return agentIcon;
        }

        public void setAgentIcon(String agentIcon) {
            this.agentIcon = agentIcon;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }
    }
}
