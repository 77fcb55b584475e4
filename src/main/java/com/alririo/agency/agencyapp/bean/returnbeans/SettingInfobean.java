/*
 * Holds the message-reminder settings: a result wrapper with a String code and message, and two
 * int states, one for card reminders and one for alert reminders. Only getters exist. Both states
 * read 0 if never filled, so a missing state and an explicit 0 look alike.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 消息提醒设置
 */
public class SettingInfobean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"cardState":1,"alertState":0}}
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
            private int cardState;
            private int alertState;

            public int getCardState() {
                return cardState;
            }

            public int getAlertState() {
                return alertState;
            }
        }
    }
}
