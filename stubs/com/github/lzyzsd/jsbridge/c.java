/*
 * Stand-in for the JsBridge library's BridgeWebViewClient under its shrunk name (no registry serves
 * the library). Page messages come through BridgeWebView's own JS interface, so this client leaves
 * every url, http(s) ones included, to the WebView.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class c extends WebViewClient {

    /**
     * The webView is not kept, unlike JsBridge's BridgeWebViewClient, which keeps it to load its
     * bridge script when a page finishes.
     */
    public c(BridgeWebView webView) {
    }
}
