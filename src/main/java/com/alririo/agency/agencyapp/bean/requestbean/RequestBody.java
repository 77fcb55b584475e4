/*
 * Request body holding sid and an arbitrary data object, filled only through setters.
 */
package com.alririo.agency.agencyapp.bean.requestbean;

public class RequestBody {
    private String sid;
    private Object data;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
