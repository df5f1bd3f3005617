/*
 * The object exposed to page script; each executeNative call hands the raw command string to the
 * NativeCallback unchanged.
 */
package com.dz.cly.bridge;

import android.webkit.JavascriptInterface;

/**
 * JS 接口 "android"：页面调用 android.executeNative(command)
 */
public class JsBridge {
    private final NativeCallback callback;

    public JsBridge(NativeCallback callback) {
        this.callback = callback;
    }

    /**
     * The annotation makes this method callable from script; such calls do not run on the UI
     * thread.
     */
    @JavascriptInterface
    public void executeNative(String command) {
        callback.onCommand(command);
    }
}
