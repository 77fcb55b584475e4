/*
 * Fixed holder for one player found by ID. The name, id and avatar address are set once in the
 * constructor and only read afterwards.
 */
package com.alririo.agency.agencyapp.bean.testbean;

/**
 * 按ID查到的单个玩家: 昵称、ID、头像
 */
public class clubhomebean {
    private String name;
    /**
     * The id is a string, so it can be shown or joined into text with no conversion.
     */
    private String clubid;
    private String headurl;

    public clubhomebean(String name, String clubid, String headurl) {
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
