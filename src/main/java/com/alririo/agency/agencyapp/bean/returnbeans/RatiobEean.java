/*
 * Holds one page of share-ratio change records: an int status code and message, then data wrapping
 * a list named datas. Each record carries a ratio, a player count and the time the change takes
 * effect, as a string. A caller walks getData().getDatas() and must check both steps for null,
 * because the class never creates either object itself.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 分成比例变更记录（分页）
 */
public class RatiobEean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : {"datas":[{"ratio":30,"playerNum":10,"effectTime":"2018-05-01"}]}
     */

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
         * datas : [{"ratio":30,"playerNum":10,"effectTime":"2018-05-01"}]
         */

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            /**
             * ratio : 30
             * playerNum : 10
             * effectTime : 2018-05-01
             */

            private int ratio;
            private int playerNum;
            /**
             * Kept as the text from the reply and never parsed here, so any ordering or comparison
             * by date is left to the caller.
             */
            private String effectTime;

            public int getRatio() {
                return ratio;
            }

            public void setRatio(int ratio) {
                this.ratio = ratio;
            }

            public int getPlayerNum() {
                return playerNum;
            }

            public void setPlayerNum(int playerNum) {
                this.playerNum = playerNum;
            }

            public String getEffectTime() {
                return effectTime;
            }

            public void setEffectTime(String effectTime) {
                this.effectTime = effectTime;
            }
        }
    }
}
