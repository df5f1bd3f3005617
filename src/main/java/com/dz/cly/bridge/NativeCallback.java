/*
 * Receives each raw command string that the page sends through JsBridge.
 */
package com.dz.cly.bridge;

/**
 * 页面命令的接收方
 */
public interface NativeCallback {
    void onCommand(String command);
}
