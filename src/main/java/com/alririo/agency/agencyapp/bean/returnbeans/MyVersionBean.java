/*
 * Holds an update-check reply. result keeps code and a data object with an update type number,
 * version text, a description and a download address, all read through getters only.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

/**
 * 版本更新信息
 */
public class MyVersionBean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"type":0,"version":"1.0.1","comment":"修复问题","url":"http://127.0.0.1/app.apk"}}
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
            /**
             * type is an int and reads 0 when missing. version is kept as text, and nothing here
             * compares or parses it.
             */
            private int type;
            private String version;
            private String comment;
            private String url;

            public int getType() {
                return type;
            }

            public String getVersion() {
                return version;
            }

            public String getComment() {
                return comment;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
