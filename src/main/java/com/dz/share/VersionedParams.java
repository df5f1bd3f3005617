/*
 * Collects string key/value pairs in a JSONObject under the fixed version "1.0";
 * HttpParams.buildParams nests that object under "params".
 */
package com.dz.share;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionedParams {
    private JSONObject params = null;
    private String version = "1.0";

    public VersionedParams() {
        params = new JSONObject();
    }

    /**
     * Returns the field itself, so later put calls show up in an object already handed out.
     */
    public JSONObject getParams() {
        return params;
    }

    /**
     * A null key makes JSONObject.put throw JSONException, which is printed and swallowed, so
     * callers never see a failure; a null value removes the key instead.
     */
    public void put(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getVersion() {
        return version;
    }
}
