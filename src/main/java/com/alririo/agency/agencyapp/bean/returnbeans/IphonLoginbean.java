/*
 * Holds a login or token-refresh reply as a flat object, without a result wrapper: code, token,
 * lastTime and an agent object all sit at the top level. Fields are read through getters only.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 登录（及刷新 token）返回
 */
public class IphonLoginbean extends RBResponse {

    /**
     * code : 200
     * message : ok
     * token : abc123
     * lastTime : 4
     * agent : {"nickName":"代理","agentId":10001,"gameName":"天命","headImg":"http://127.0.0.1/head.png","bindTel":"13800000000","authorityList":["buy","sell","tool"]}
     */

    private int code;
    private String token;
    private int lastTime;
    private AgentBean agent;

    /**
     * code is an int here, so success checks compare it with the number 200, unlike the String
     * codes held inside result wrappers.
     */
    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public int getLastTime() {
        return lastTime;
    }

    public AgentBean getAgent() {
        return agent;
    }

    public static class AgentBean {
        private String nickName;
        private int agentId;
        private String gameName;
        private String headImg;
        private String bindTel;
        /**
         * authorityList holds plain strings such as "buy", and it is null when the key is absent.
         */
        private List<String> authorityList;

        public String getNickName() {
            return nickName;
        }

        public int getAgentId() {
            return agentId;
        }

        public String getGameName() {
            return gameName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getBindTel() {
            return bindTel;
        }

        public List<String> getAuthorityList() {
            return authorityList;
        }
    }
}
