/*
 * Request envelope combining a RequestHeader and a RequestBody; it has setters and no getters.
 */
package com.alririo.agency.agencyapp.bean.requestbean;

//请求信封：header + body
public class RequestData {
    private RequestHeader header;
    private RequestBody body;

    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }
}
