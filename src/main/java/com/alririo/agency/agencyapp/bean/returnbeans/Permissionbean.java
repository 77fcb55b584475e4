/*
 * Holds the reply listing agent types the caller may open. result carries a String code, a
 * message, and data as a plain list of permission key strings. Nothing is parsed, so a check is a
 * text lookup such as getResult().getData().contains("create_subagent"). Every step in that chain
 * can be null when unset.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 可开通的代理类型权限
 */
public class Permissionbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":["create_normalagent","create_subagent","create_vipagent"]}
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
         * message : ok
         * data : ["create_normalagent","create_subagent","create_vipagent"]
         */

        private String code;
        private String message;
        /**
         * A permission not granted is simply absent from the list; the class keeps no
         * per-permission flags.
         */
        private List<String> data;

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

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }
}
