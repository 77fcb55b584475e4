/*
 * Holds per-player record totals. result carries a String code, a message, and data as a list of
 * DataBean entries, with no wrapper object between result and the list. Each entry gives a user
 * id, nick, head image address, a numeric total and a date. All are plain fields, and getResult()
 * and getData() are null when unset.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;
import java.util.List;

/**
 * 按玩家汇总的战绩
 */
public class PartRecordbean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":[{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","date":"2019-01-01"}]}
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
         * data : [{"userId":123456,"nick":"玩家","headImageUrl":"http://xxxx/head.png","date":"2019-01-01"}]
         */

        private String code;
        private String message;
        /**
         * data is the list itself, unlike the beans that wrap their rows in a datas or list field,
         * so getData() is what callers iterate.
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
             * date : 2019-01-01
             */

            private int userId;
            private String nick;
            private String headImageUrl;
            //大赢家次数或耗卡数（按查询的 type）
            private int num;

            /**
             * num has a getter but no setter, so outside code can fill it only through reflection.
             * It reads 0 when absent, which looks the same as a real total of zero.
             */
            public int getNum() {
                return num;
            }
            /**
             * date is declared after getNum, but Java field order has no effect on the object. It
             * holds the sample's yyyy-MM-dd string unparsed.
             */
            private String date;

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

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }
    }
}
