/*
 * Response model for a list of records: result holds string code and message and a list of
 * entries, each with an id, a deskId, a description, a time, a read state and a per-player detail
 * list. Each player row carries a user id, nick, avatar address, owner and winner flags and a
 * score. Every level has getters and setters, so the lists can be read after parsing or replaced
 * in code.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;
import java.util.List;

/**
 * 亲友圈全部战绩, optState 1 已阅 0 未阅
 */
public class AllRecordbean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":[{"id":"5c2b1a","deskId":123456,"circleDesc":"8局","time":"2019-01-01 12:30:00","optState":0,"detailList":[{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","isOwner":1,"isWinner":1,"score":8}]}]}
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
         * data : [{"id":"5c2b1a","deskId":123456,"circleDesc":"8局","time":"2019-01-01 12:30:00","optState":0,"detailList":[{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","isOwner":1,"isWinner":1,"score":8}]}]
         */

        private String code;
        private String message;
        /**
         * Not initialized, so it stays null until set; callers have to treat null and an empty
         * list as separate cases.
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
            // Returns the stored list itself rather than a copy, so changes made by a caller show
            // up in this result.
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * id : 5c2b1a
             * deskId : 123456
             * circleDesc : 8局
             * time : 2019-01-01 12:30:00
             * optState : 0
             * detailList : [{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","isOwner":1,"isWinner":1,"score":8}]
             */

            private String id;
            private int deskId;
            private String circleDesc;
            /**
             * time stays the formatted text from the response; nothing here parses it into a date.
             */
            private String time;
            /**
             * As an int, a read state never set also reads 0, so such an entry counts as unread.
             */
            private int optState;
            /**
             * One row per player in the entry; like data, it is null until set.
             */
            private List<DetailListBean> detailList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getDeskId() {
                return deskId;
            }

            public void setDeskId(int deskId) {
                this.deskId = deskId;
            }

            public String getCircleDesc() {
                return circleDesc;
            }

            public void setCircleDesc(String circleDesc) {
                this.circleDesc = circleDesc;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getOptState() {
                return optState;
            }

            public void setOptState(int optState) {
                this.optState = optState;
            }

            /**
             * Hands out the stored list itself, so edits by a caller change this entry.
             */
            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            public void setDetailList(List<DetailListBean> detailList) {
                this.detailList = detailList;
            }

            /**
             * Per-player row; all fields are plain values with a getter and a setter each.
             */
            public static class DetailListBean {
                /**
                 * userId : 123456
                 * nick : 玩家
                 * headImageUrl : http://xxxx/head.png
                 * isOwner : 1
                 * isWinner : 1
                 * score : 8
                 */

                private int userId;
                private String nick;
                private String headImageUrl;
                /**
                 * isOwner and isWinner are ints holding 0 or 1 in the sample rather than booleans,
                 * so any other value passes through unchanged.
                 */
                private int isOwner;
                private int isWinner;
                /**
                 * A plain int taken as it comes, 8 in the sample; nothing here limits or totals
                 * it.
                 */
                private int score;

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

                public int getIsOwner() {
                    return isOwner;
                }

                public void setIsOwner(int isOwner) {
                    this.isOwner = isOwner;
                }

                public int getIsWinner() {
                    return isWinner;
                }

                public void setIsWinner(int isWinner) {
                    this.isWinner = isWinner;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }
            }
        }
    }
}
