/*
 * Holds one parsed progress reply on top of RBResponse: an int status code, a message and a list
 * of per-type rebate entries. Each entry has an icon, a type label, an accumulated profit amount
 * and a progress value. Every field has a plain getter and setter with no checks, so whatever is
 * set is returned unchanged.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 各类返利的累计收益与进度
 */
public class ProgressBean extends RBResponse {

    /**
     * code : 200
     * message : success
     * data : [{"icon":"","typeName":"钻石返利","sumProfitMoney":88.8,"percent":0.375}]
     */

    private int code;
    private String message;
    /**
     * Null until set; getData returns this same list object, so changes a caller makes to it show
     * up in the bean.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * icon : 
         * typeName : 钻石返利
         * sumProfitMoney : 88.8
         * percent : 0.375
         */

        private String icon;
        private String typeName;
        private double sumProfitMoney;
        /**
         * Kept as the raw double from the reply, such as 0.375 in the class sample, with no
         * scaling or range check here.
         */
        private double percent;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public double getSumProfitMoney() {
            return sumProfitMoney;
        }

        public void setSumProfitMoney(double sumProfitMoney) {
            this.sumProfitMoney = sumProfitMoney;
        }

        public double getPercent() {
            return percent;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }
    }
}
