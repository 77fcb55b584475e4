/*
 * Response model for a lookup by id: result holds string code and message and one data object with
 * an avatar address, nick, int id and int cardNum. Only getters exist, so the object is read after
 * parsing and not changed in code.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 按 ID 查到的代理
 */
public class Asearchbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"header_img_src":"http://127.0.0.1/p.png","nick":"代理","id":10002,"cardNum":50}}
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
            /**
             * Spelled in snake case to match the response key header_img_src, which is why its
             * getter is getHeader_img_src.
             */
            private String header_img_src;
            private String nick;
            private int id;
            /**
             * cardNum is an int count, 50 in the sample.
             */
            private int cardNum;

            public String getHeader_img_src() {
                return header_img_src;
            }

            public String getNick() {
                return nick;
            }

            public int getId() {
                return id;
            }

            public int getCardNum() {
                return cardNum;
            }
        }
    }
}
