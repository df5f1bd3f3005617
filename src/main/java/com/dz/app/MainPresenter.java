/*
 * Asks the index server for the H5 address. requestIndex posts the versioned parameters as JSON to
 * the index_url string resource, then reports the parsed answer through the view's ResultListener.
 * The constructor takes one object that is both the Context used for resources and the listener
 * for results.
 */
package com.dz.app;

import android.content.Context;
import android.text.TextUtils;

import com.dz.share.HttpParams;
import com.dz.share.JsonHttpClient;
import com.dz.share.VersionedParams;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 向索引服务器请求 H5 地址
 */
public class MainPresenter {

    public interface ResultListener {
        void onSuccess(int code, String msg, String url);

        void onError(int code, String msg);
    }

    private final Context context;
    private final ResultListener listener;

    /**
     * The intersection bound forces the caller to pass one object that is both a Context and a
     * ResultListener, such as an activity implementing the interface.
     */
    public <T extends Context & ResultListener> MainPresenter(T view) {
        this.context = view;
        this.listener = view;
    }

    public void requestIndex() {
        String json = HttpParams.buildParams(new VersionedParams()).toString();
        JsonHttpClient.post(context.getString(R.string.index_url), json, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Network failures are reported with code -1 and the exception's message.
                listener.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    // A missing code defaults to -1, so an answer without one counts as an error.
                    int code = result.optInt("code", -1);
                    String msg = result.optString("msg");
                    String url = result.optString("url");
                    // Success needs code 0 and a non-empty url; for example
                    // {"code":3,"msg":"closed"} goes to onError(3, "closed").
                    if (code == 0 && !TextUtils.isEmpty(url)) {
                        listener.onSuccess(code, msg, url);
                    } else {
                        listener.onError(code, msg);
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object is also reported with code -1.
                    listener.onError(-1, e.getMessage());
                }
            }
        });
    }
}
