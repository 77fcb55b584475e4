/*
 * Maps club match records. result holds a String code, a message and a data list in which each
 * DataBean is one round with a per-player detailList. Every field is read through a getter only,
 * except optState, which also has a setter. A caller can therefore change that one value on a
 * received record while the rest stays as filled. Each level is null if its part was never filled.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 俱乐部战绩记录
 */
public class FactRecordbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":[{"id":"5c2b1a","optState":0,"deskId":123456,"circleDesc":"8局","time":"2018-01-01 12:00","detailList":[{"headImageUrl":"http://127.0.0.1/p.png","isOwner":1,"isWinner":1,"score":20,"nick":"玩家","userId":20001}]}]}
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
            private String id;
            private int optState;

            public String getId() {
                return id;
            }

            /**
             * The only writable field of a round. The sample gives 0, and setting it changes
             * nothing else in the bean.
             */
            public void setOptState(int optState) {
                this.optState = optState;
            }
            /**
             * These fields are declared after the methods above, which Java allows. Their position
             * in the source has no effect on behavior.
             */
            private int deskId;
            private String circleDesc;
            private String time;
            private List<DetailListBean> detailList;

            public int getOptState() {
                return optState;
            }

            public int getDeskId() {
                return deskId;
            }

            public String getCircleDesc() {
                return circleDesc;
            }

            public String getTime() {
                return time;
            }

            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            /**
             * Per-player line. isOwner and isWinner are int flags, 1 in the sample and 0 when
             * unset, and score is a signed int.
             */
            public static class DetailListBean {
                private String headImageUrl;
                private int isOwner;
                private int isWinner;
                private int score;
                private String nick;
                private int userId;

                public String getHeadImageUrl() {
                    return headImageUrl;
                }

                public int getIsOwner() {
                    return isOwner;
                }

                public int getIsWinner() {
                    return isWinner;
                }

                public int getScore() {
                    return score;
                }

                public String getNick() {
                    return nick;
                }

                public int getUserId() {
                    return userId;
                }
            }
        }
    }
}
