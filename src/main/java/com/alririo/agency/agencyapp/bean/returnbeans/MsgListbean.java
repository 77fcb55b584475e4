/*
 * Holds a club's message list. result keeps code, message and a list of DataBean entries, each
 * with an id, state, content and creation time.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 俱乐部消息列表
 */
public class MsgListbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":[{"id":1,"state":0,"content":"消息内容","createTime":"2019-01-01 12:00:00"}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String code;
        private String message;
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            /**
             * state is an int and reads 0 when missing.
             */
            private int state;
            private String content;
            private String createTime;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public int getState() {
                return state;
            }

            /**
             * setState is the only setter in this class, so state is the one value callers can
             * change on a parsed message. id, content and createTime stay exactly as received.
             */
            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
