package com.zenrotra.cjmcommonsdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommonUtils {

    /**
     * One JSON object holding the four values. It is pasted unquoted into a JavaScript call, so the
     * line separators that JSON allows raw but older JavaScript does not are escaped too.
     */
    public static String getCallbackResult(String type, String result, String id, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("result", result);
            json.put("id", id);
            json.put("msg", msg);
        } catch (JSONException e) {
            MyLog.hsgLog().e("回调结果生成失败：" + e.getMessage());
        }
        return json.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /** The fields of a JSON object as strings; empty when the text is not a JSON object. */
    public static Map<String, String> getMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            MyLog.hsgLog().e("json解析失败：" + json);
        }
        return map;
    }
}
