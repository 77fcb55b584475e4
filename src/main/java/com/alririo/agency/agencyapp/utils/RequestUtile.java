/*
 * Builds the JSON text of a request envelope: a RequestHeader that carries the app version code
 * and version name, the encoding, a timestamp, the device model and a fixed platform id, plus a
 * RequestBody with an sid taken from the current time. getbyte sends no payload. postbyte puts the
 * caller's map into the body. Both serialize the envelope with a new Gson instance.
 */
package com.alririo.agency.agencyapp.utils;

import com.google.gson.Gson;
import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.bean.requestbean.RequestBody;
import com.alririo.agency.agencyapp.bean.requestbean.RequestData;
import com.alririo.agency.agencyapp.bean.requestbean.RequestHeader;

import java.util.Map;

public class RequestUtile {

    /**
     * Never sets body data, so Gson, which leaves out null fields by default, omits it from the
     * JSON.
     */
    public static String getbyte() {
        RequestData requestData = new RequestData();
        RequestBody requestBody = new RequestBody();
        RequestHeader header = new RequestHeader();
        // The body sid and the header time each call DateUtils.getCurrentTime() separately, so the
        // two values can differ if the clock moves between the calls.
        requestBody.setSid(DateUtils.getCurrentTime() + "");
        // Both version fields are read from the MyApplication instance, not from a Context passed
        // in by the caller.
        header.setApiLevel(UpdateversionUtils.getAppVersionCode(MyApplication.getInstance()) + "");
        header.setEditionId(UpdateversionUtils.getVersionName(MyApplication.getInstance()));
        header.setEncode("UTF-8");
        header.setTime(DateUtils.getCurrentTime() + "");
        header.setDeviceToken(AppUtile.getModel());
        header.setPlatformId("351");

        requestData.setHeader(header);
        requestData.setBody(requestBody);
        Gson gson = new Gson();
        String json = gson.toJson(requestData);
        return json;
    }


    /**
     * The map becomes the body data as given, and Gson serializes its entries as JSON object
     * members.
     */
    public static String postbyte(Map<String, Object> bodymap) {
        RequestData requestData = new RequestData();
        RequestBody requestBody = new RequestBody();
        RequestHeader header = new RequestHeader();

        requestBody.setSid(DateUtils.getCurrentTime() + "");
        header.setApiLevel(UpdateversionUtils.getAppVersionCode(MyApplication.getInstance()) + "");
        header.setEditionId(UpdateversionUtils.getVersionName(MyApplication.getInstance()));
        header.setEncode("UTF-8");
        header.setTime(DateUtils.getCurrentTime() + "");
        header.setPlatformId("351");
        header.setDeviceToken(AppUtile.getModel());


        requestBody.setData(bodymap);
        requestData.setHeader(header);
        requestData.setBody(requestBody);
        Gson gson = new Gson();
        String json = gson.toJson(requestData);
        return json;
    }
}
