/*
 * Stand-in for the JsBridge library's BridgeWebView (no registry serves the library): a WebView
 * whose page sends messages to named handlers through the JS interface WebViewJavascriptBridge,
 * send(handlerName, data, callbackId), and gets each answer back by a call of
 * WebViewJavascriptBridgeCallback(callbackId, answer).
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, a_2> handlers = new HashMap<>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Messages for names with no registered handler are dropped without an answer, and there
        // is no default handler, unlike JsBridge, which sends a message that has no handler name
        // to its default handler.
        addJavascriptInterface(new Messenger(), "WebViewJavascriptBridge");
    }

    /** registerHandler */
    public void a(String handlerName, a_2 handler) {
        handlers.put(handlerName, handler);
    }

    public class Messenger {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    a_2 handler = handlers.get(handlerName);
                    if (handler != null) {
                        handler.a(data, new d() {
                            @Override
                            public void a(final String answer) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadUrl("javascript:WebViewJavascriptBridgeCallback(" + JSONObject.quote(callbackId)
                                                + "," + JSONObject.quote(answer) + ")");
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }
}
