/*
 * Fixed row for the list of users who can be invited: name, id and avatar address, all strings set
 * at construction.
 */
package com.alririo.agency.agencyapp.bean.testbean;

/**
 * 俱乐部可邀请用户（列表行）：昵称、用户 ID、头像地址
 */
public class clubuserbean {
    private String name;
    private String clubid;
    /**
     * Passed straight to the circular image loader by the invite list adapter.
     */
    private String headurl;

    public clubuserbean(String name, String clubid, String headurl) {
        this.name = name;
        this.clubid = clubid;
        this.headurl = headurl;
    }

    public String getName() {
        return name;
    }

    public String getClubid() {
        return clubid;
    }

    public String getHeadurl() {
        return headurl;
    }
}
