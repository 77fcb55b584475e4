/*
 * Holds the user's list of friends circles. result keeps code, message and a list of DataBean
 * entries, one per circle, each with an id, name, card count, three flags, and a free-period state
 * and time. Every layer has getters and setters, and getData() returns the held list itself. The
 * list is null when the data key was missing.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;
import java.util.List;

/**
 * 我的亲友圈列表
 */
public class MyTeambean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":[{"teamId":100001,"teamName":"亲友圈","cards":500,"legalFlag":true,"memberRed":false,"accountRed":false,"freeState":1,"freeTime":"2019-01-01 12:00"}]}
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
         * data : [{"teamId":100001,"teamName":"亲友圈","cards":500,"legalFlag":true,"memberRed":false,"accountRed":false,"freeState":1,"freeTime":"2019-01-01 12:00"}]
         */

        private String code;
        private String message;
        /**
         * Each entry describes one circle, in whatever order the reply supplied, because nothing
         * here sorts the list.
         */
        private List<DataBean> data;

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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * teamId : 100001
             * teamName : 亲友圈
             * cards : 500
             * legalFlag : true
             * memberRed : false
             * accountRed : false
             * freeState : 1
             * freeTime : 2019-01-01 12:00
             */

            private int teamId;
            private String teamName;
            /**
             * cards is an int count, and a missing key reads 0.
             */
            private int cards;
            /**
             * The three booleans use is-prefixed getters (isLegalFlag, isMemberRed, isAccountRed).
             * Each reads false when its key is absent, which looks the same as an explicit false.
             */
            private boolean legalFlag;
            private boolean memberRed;
            private boolean accountRed;
            /**
             * freeState is an int code, 1 in the sample, and reads 0 when missing. freeTime is
             * paired text kept without parsing, and the sample gives it only to the minute, unlike
             * the times that include seconds in other replies.
             */
            private int freeState;
            private String freeTime;

            public int getTeamId() {
                return teamId;
            }

            public void setTeamId(int teamId) {
                this.teamId = teamId;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            public int getCards() {
                return cards;
            }

            public void setCards(int cards) {
                this.cards = cards;
            }

            public boolean isLegalFlag() {
                return legalFlag;
            }

            public void setLegalFlag(boolean legalFlag) {
                this.legalFlag = legalFlag;
            }

            public boolean isMemberRed() {
                return memberRed;
            }

            public void setMemberRed(boolean memberRed) {
                this.memberRed = memberRed;
            }

            public boolean isAccountRed() {
                return accountRed;
            }

            public void setAccountRed(boolean accountRed) {
                this.accountRed = accountRed;
            }

            public int getFreeState() {
                return freeState;
            }

            public void setFreeState(int freeState) {
                this.freeState = freeState;
            }

            public String getFreeTime() {
                return freeTime;
            }

            public void setFreeTime(String freeTime) {
                this.freeTime = freeTime;
            }
        }
    }
}
