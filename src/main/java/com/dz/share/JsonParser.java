/*
 * Builds a new com.a.a.e on every call and returns its a(json, classOfT).
 */
package com.dz.share;

public class JsonParser {
    public static<T> T fromJson(String json, Class<T> classOfT) {
        com.a.a.e gson = new com.a.a.e();
        return gson.a(json, classOfT);
    }
}
