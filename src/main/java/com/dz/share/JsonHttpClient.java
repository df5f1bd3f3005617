/*
 * Sends one request per call with a new OkHttpClient and enqueues it, so post returns immediately
 * and callback runs on an OkHttp worker thread.
 */
package com.dz.share;

import android.text.TextUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

public class JsonHttpClient {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    // Sends a POST with the JSON body, or a GET when the body is empty
    public static void post(String url, String json, Callback callback) {
        final OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .url(url);
        // TextUtils.isEmpty treats null and "" alike, so either gives a request with no body.
        if (!TextUtils.isEmpty(json)) {
            RequestBody postBody = RequestBody.create(JSON_MEDIA_TYPE, json);
            builder.post(postBody);
        }
        final Request request = builder.build();

        final Call call = client.newCall(request);

        call.enqueue(callback);
    }
}
