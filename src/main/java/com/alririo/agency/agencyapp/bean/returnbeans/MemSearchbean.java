/*
 * Holds member search results for a friends circle. result keeps code, message and a list of
 * DataBean entries, each shaped like a member list entry plus a status number. Callers iterate
 * getResult().getData(), which is null when the data key was absent. Every layer has getters and
 * setters.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;
import java.util.List;

/**
 * 成员搜索结果, status: 1 申请加入 2 成员 3 申请退出
 */
public class MemSearchbean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":[{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","isAdmin":0,"status":2}]}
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
         * data : [{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","isAdmin":0,"status":2}]
         */

        private String code;
        private String message;
        /**
         * data is returned by reference, so edits made through the list reach this bean.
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
             * userId : 123456
             * nick : 玩家
             * headImageUrl : http://xxxx/head.png
             * isAdmin : 0
             * status : 2
             */

            private int userId;
            /**
             * userId reads 0 when missing, while nick and headImageUrl read null.
             */
            private String nick;
            private String headImageUrl;
            /**
             * isAdmin is numeric like status, so both are tested with integer comparisons rather
             * than as booleans.
             */
            private int isAdmin;
            /**
             * status is a plain int with no range check. A reply without the key yields 0, which
             * matches none of the values in the class comment, and a setter call can store any
             * number.
             */
            private int status;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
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

            public int getIsAdmin() {
                return isAdmin;
            }

            public void setIsAdmin(int isAdmin) {
                this.isAdmin = isAdmin;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
