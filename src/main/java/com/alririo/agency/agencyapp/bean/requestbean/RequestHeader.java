/*
 * Request header in which every field, including time, is a string set one at a time; there are no
 * getters.
 */
package com.alririo.agency.agencyapp.bean.requestbean;

public class RequestHeader {
    private String apiLevel;
    private String editionId;
    private String encode;
    /**
     * time is kept as text, so the caller decides its format.
     */
    private String time;
    private String deviceToken;
    /**
     * platformId is also a string, even when its value is numeric.
     */
    private String platformId;

    public void setApiLevel(String apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setEditionId(String editionId) {
        this.editionId = editionId;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
