/*
 * Holds an assistant list reply. result carries a String code, a message, and a data object with
 * two counts and a list of ListBean rows; each row has a user id, nick, head image address and its
 * own count. A reader walks getResult() and getData(), then reads the counts and iterates
 * getList(). All values are kept as set, and none are computed or cross-checked here.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;
import java.util.List;

/**
 * 亲友圈助理列表
 */
public class PartnerListBean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":{"count":2,"juniorCount":10,"list":[{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","count":5}]}}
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
         * data : {"count":2,"juniorCount":10,"list":[{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","count":5}]}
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

        /**
         * DataBean's count is stored apart from list and never derived from it. The sample has
         * count 2 beside a one-row list, so getCount() and list.size() can differ, and callers
         * must choose which one to show.
         */
        public static class DataBean {
            /**
             * count : 2
             * juniorCount : 10
             * list : [{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","count":5}]
             */

            private int count;
            /**
             * juniorCount is a separate int; no relation to count or to the rows is enforced, and
             * an absent value reads as 0.
             */
            private int juniorCount;
            private List<ListBean> list;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getJuniorCount() {
                return juniorCount;
            }

            public void setJuniorCount(int juniorCount) {
                this.juniorCount = juniorCount;
            }

            /**
             * getList() returns the stored reference itself, so adding to or removing from the
             * returned list changes the list this bean holds.
             */
            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                /**
                 * userId : 123456
                 * nick : 玩家
                 * headImageUrl : http://xxxx/head.png
                 * count : 5
                 */

                private int userId;
                private String nick;
                private String headImageUrl;
                /**
                 * Each row's count shares its name with DataBean.count but is a separate
                 * per-person number, 5 in the sample. Code that wants it must call getCount() on a
                 * ListBean, not on the data object.
                 */
                private int count;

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

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }
            }
        }
    }
}
