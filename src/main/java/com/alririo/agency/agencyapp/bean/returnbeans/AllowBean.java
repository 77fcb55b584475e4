/*
 * Response model that keeps code, message and a data list at the top level, not inside a result
 * object, with code as an int. Each entry holds a nick, an int userId and an int state, and every
 * field has a getter and a setter.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 可邀请玩家列表
 */
public class AllowBean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : [{"nick":"玩家A","userId":100001,"state":0}]
     */

    private int code;
    private String message;
    /**
     * Null until set, so callers must handle a missing list separately from an empty one.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * nick : 玩家A
         * userId : 100001
         * state : 0
         */

        private String nick;
        /**
         * userId is an int here, whereas Batchbean keeps its userId as a string.
         */
        private int userId;
        /**
         * state is an int, so a value never set reads 0, the same as the sample's value.
         */
        private int state;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
