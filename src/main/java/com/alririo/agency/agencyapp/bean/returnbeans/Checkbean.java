/*
 * Maps the pre-order check reply. result holds a String code, a message and data, whose
 * supportPayTypeList lists the allowed pay types, each as an int payTypeCode. The class offers
 * only getters, and every level, the list included, is null when absent. A caller choosing between
 * the codes named above must null-check before iterating, and an empty list offers no code to
 * choose.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 下单前检查，返回可用支付方式（1 支付宝，2 微信）
 */
public class Checkbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"supportPayTypeList":[{"payTypeCode":1},{"payTypeCode":2}]}}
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
            private List<SupportPayTypeListBean> supportPayTypeList;

            public List<SupportPayTypeListBean> getSupportPayTypeList() {
                return supportPayTypeList;
            }

            public static class SupportPayTypeListBean {
                private int payTypeCode;

                public int getPayTypeCode() {
                    return payTypeCode;
                }
            }
        }
    }
}
