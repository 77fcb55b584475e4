/*
 * Holds a player list reply as result, then data, then a datas list with one DatasBean per player.
 * Only getters are defined, so outside code can fill these private fields only by reflection. code
 * is a String, and there is no message field.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 玩家列表
 */
public class Playerbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"datas":[{"header_img_src":"http://127.0.0.1/p.png","nick":"玩家","id":20001,"haveCardNum":5}]}}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String code;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<DatasBean> datas;

            public List<DatasBean> getDatas() {
                return datas;
            }

            public static class DatasBean {
                /**
                 * The field keeps the snake_case spelling of the sample payload's header_img_src
                 * key, and its getter getHeader_img_src follows that spelling. Renaming the field
                 * breaks that match.
                 */
                private String header_img_src;
                private String nick;
                private int id;
                private int haveCardNum;

                public String getHeader_img_src() {
                    return header_img_src;
                }

                public String getNick() {
                    return nick;
                }

                public int getId() {
                    return id;
                }

                public int getHaveCardNum() {
                    return haveCardNum;
                }
            }
        }
    }
}
