/*
 * Models the room-card history of a friend-circle account. A result wrapper holds a String code
 * and message, and its data carries two totals plus detailList, with one entry per card movement.
 * Unlike the beans with a top-level int code, the status here sits one level down and is text, so
 * a check reads getResult().getCode() and compares strings. Every level has a getter and setter
 * that store and return references unchanged. An unset level therefore yields null, and each hop
 * of getResult().getData().getDetailList() needs its own null check.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;
import java.util.List;

/**
 * 亲友圈账户房卡记录, type: 0转入 1消耗 2自动转入 5超级返还
 */
public class Chargbean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":{"totalNum":100,"consuNum":-35,"detailList":[{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","type":0,"num":10,"leaveNum":90,"time":"1546300800000"}]}}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The status wrapper. code is a String here, so "200".equals(getCode()) is the comparison, not
     * an int test.
     */
    public static class ResultBean {
        /**
         * code : 200
         * message : success
         * data : {"totalNum":100,"consuNum":-35,"detailList":[{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","type":0,"num":10,"leaveNum":90,"time":"1546300800000"}]}
         */

        private String code;
        private String message;
        private DataBean data;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * totalNum : 100
             * consuNum : -35
             * detailList : [{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","type":0,"num":10,"leaveNum":90,"time":"1546300800000"}]
             */

            private int totalNum;
            /**
             * consuNum is a signed int: the sample gives -35 beside a totalNum of 100. Code that
             * displays or sums it must allow negative values.
             */
            private int consuNum;
            /**
             * Null when never set. Each element is one card movement, described by DetailListBean.
             */
            private List<DetailListBean> detailList;

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public int getConsuNum() {
                return consuNum;
            }

            public void setConsuNum(int consuNum) {
                this.consuNum = consuNum;
            }

            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            public void setDetailList(List<DetailListBean> detailList) {
                this.detailList = detailList;
            }

            /**
             * One card movement for one user. type takes the codes listed on the outer class, and
             * other numbers such as 3 have no meaning stated here, so a switch over type needs a
             * default branch.
             */
            public static class DetailListBean {
                /**
                 * userId : 123456
                 * nick : 玩家
                 * headImageUrl : http://xxxx/head.png
                 * type : 0
                 * num : 10
                 * leaveNum : 90
                 * time : 1546300800000
                 */

                private int userId;
                private String nick;
                private String headImageUrl;
                private int type;
                /**
                 * num and leaveNum are plain ints with no link enforced between them. The sample
                 * pairs 10 with 90, and nothing in this bean checks one against the other or
                 * derives either.
                 */
                private int num;
                private int leaveNum;
                /**
                 * time is kept as a String even though the sample holds only digits. Sorting or
                 * date handling needs an explicit parse such as Long.parseLong, which throws
                 * NumberFormatException on non-digit text.
                 */
                private String time;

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

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public int getLeaveNum() {
                    return leaveNum;
                }

                public void setLeaveNum(int leaveNum) {
                    this.leaveNum = leaveNum;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
