/*
 * Plain data holder for an agent's account: name, nickname, role id, server code and permission
 * list, with one getter and setter per field and no logic.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import java.util.List;

public class Agentbean{


    /**
     * account : 1
     * agentid : 11
     * authoritylist : ["home","issue"]
     * name : 管理员
     * nickname : ++
     * roleid : 6
     * servercode : null
     */

    private String account;
    /**
     * agentid and roleid are primitives, so they read 0 until they are set.
     */
    private int agentid;
    private String name;
    private String nickname;
    private int roleid;
    /**
     * The sample above shows servercode as null, so callers of getServercode must allow null.
     */
    private String servercode;
    private List<String> authoritylist;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setAgentid(int agentid) {
        this.agentid = agentid;
    }

    public int getAgentid() {
        return agentid;
    }

    public void setAuthoritylist(List<String> authoritylist) {
        // The list is stored and returned as the same object, so changes made through
        // getAuthoritylist show in this bean.
        this.authoritylist = authoritylist;
    }

    public List<String> getAuthoritylist() {
        return authoritylist;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setRoleid(int roleid) {
        this.roleid = roleid;
    }

    public int getRoleid() {
        return roleid;
    }

    public void setServercode(String servercode) {
        this.servercode = servercode;
    }

    public String getServercode() {
        return servercode;
    }


}
