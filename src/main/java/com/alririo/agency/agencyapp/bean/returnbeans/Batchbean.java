/*
 * Response model for a list of players: result holds string code and message and a list of entries
 * with userId, nick, avatar address and isJoin, all of them strings. Getters and setters are on
 * every level, so entries can be read after parsing or changed in code.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;
import java.util.List;

/**
 * 可批量邀请的玩家, isJoin "0" 表示未加入
 */
public class Batchbean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":[{"userId":"123456","nick":"玩家","headImageUrl":"http://xxxx/head.png","isJoin":"0"}]}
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
         * data : [{"userId":"123456","nick":"玩家","headImageUrl":"http://xxxx/head.png","isJoin":"0"}]
         */

        private String code;
        private String message;
        /**
         * Null until set; an empty list and a missing list are different cases.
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

        /**
         * Returns the stored list itself rather than a copy.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * userId : 123456
             * nick : 玩家
             * headImageUrl : http://xxxx/head.png
             * isJoin : 0
             */

            private String userId;
            private String nick;
            private String headImageUrl;
            /**
             * isJoin is text rather than a number or boolean, so a test for not joined has to
             * compare against the string "0"; equals against the number 0 is false.
             */
            private String isJoin;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public void setHeadImageUrl(String headImageUrl) {
                this.headImageUrl = headImageUrl;
            }

            public String getIsJoin() {
                return isJoin;
            }

            public void setIsJoin(String isJoin) {
                this.isJoin = isJoin;
            }
        }
    }
}
