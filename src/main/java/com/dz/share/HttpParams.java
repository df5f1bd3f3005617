/*
 * Builds a request object: "version" and "params" come from a VersionedParams, or fixed fallbacks
 * when it is null, and then each non-null Param is added as a top-level key.
 */
package com.dz.share;

import android.util.Log;

import java.util.List;

import org.json.JSONObject;

/**
 * 组合请求参数
 */
public class HttpParams {
    public static class Param {
        private String key;
        private String value;

        public final String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static JSONObject buildParams(VersionedParams params) {
        return buildParams(params, null);
    }

    public static JSONObject buildParams(VersionedParams params, List<Param> additionalParams) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (params != null) {
                jsonObject.put("version", params.getVersion());
                jsonObject.put("params", params.getParams());
            } else { // 当参数为空时
                 jsonObject.put("version", "2.0");
                 jsonObject.put("params", "{}");
            }

            // Added last, so a Param keyed "version" or "params" overwrites them. If any put
            // throws, the catch logs once and the object built so far is returned.
            if(additionalParams != null && !additionalParams.isEmpty()){
                for(Param p : additionalParams){
                    if(p != null)
                        jsonObject.put(p.getKey(), p.getValue());
                }
            }
        } catch (Exception e) {
            Log.e("HttpParams", "组合参数失败");
        }
        return jsonObject;
    }
}
