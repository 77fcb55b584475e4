/*
 * Reads the agent record out of a dot-separated token. The second segment is Base64-decoded to
 * JSON, its "agent" field is parsed again as a JSON object, and fastjson maps that object onto an
 * Agentbean. Returns null when that JSON or its agent field cannot be read.
 */
package com.alririo.agency.agencyapp.utils;

import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alririo.agency.agencyapp.bean.returnbeans.Agentbean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenMessage {

    private static final String TAG = "GetTokenMessage";
    //解码的的字段
    public static Agentbean getTokenMesage(String token) {
        // A token with no dot leaves split with one element, so split[1] throws
        // ArrayIndexOutOfBoundsException instead of returning null. A segment that is not valid
        // Base64 makes Base64.decode throw IllegalArgumentException.
        String[] split = token.split("\\.");
        //中间位置的字符串，就是用户信息
        //但是是base64编码（token 多用 URL 安全的 - 和 _），所以需要解码
        String user_base = new String(Base64.decode(split[1].replace('-', '+').replace('_', '/'), Base64.DEFAULT));

        JSONObject ob = null;
        JSONObject object;
        try {
            object = new JSONObject(user_base);
            //获取agent参数
            String agent = object.getString("agent");
            // org.json's getString coerces a nested object to its JSON text, so "agent" may arrive
            // either as an object or as a JSON-encoded string.
            ob = new JSONObject(agent);
        } catch (JSONException e) {
            e.printStackTrace();
            //读不出代理信息
            return null;
        }
        // Logs the whole agent JSON at info level on every successful decode.
        Log.i(TAG, "getTokenMesage:+++++++++++++++++ "+ob);
        Agentbean agent = JSON.parseObject(ob.toString(), Agentbean.class);
        return agent;
    }
}
