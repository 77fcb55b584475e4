/*
 * Holds a player's records grouped by round count: a result wrapper with a String code and
 * message, and a list of groups. Each group has a display label, a circle count, a unit label and
 * a num value. All levels have plain getters and setters, so a caller reads getResult().getData()
 * and checks both result and the list for null.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;
import java.util.List;

/**
 * 玩家战绩按局数分页
 */
public class SumRecordbean extends RBResponse {

    /**
     * result : {"code":"200","message":"success","data":[{"desc":"8局","circle":8,"unit":"局","num":3}]}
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
         * data : [{"desc":"8局","circle":8,"unit":"局","num":3}]
         */

        private String code;
        private String message;
        /**
         * Here data is the list itself, not an object wrapping datas as in Statisticbean, so it is
         * reached one level higher.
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
             * desc : 8局
             * circle : 8
             * unit : 局
             * num : 3
             */

            private String desc;
            /**
             * The sample's desc "8局" joins circle 8 with unit "局". The class keeps all three as
             * received and does not build desc from the other two.
             */
            private int circle;
            private String unit;
            private int num;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getCircle() {
                return circle;
            }

            public void setCircle(int circle) {
                this.circle = circle;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
