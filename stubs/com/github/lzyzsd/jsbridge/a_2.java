/* Stand-in for the JsBridge library's BridgeHandler under its shrunk name (no registry serves the library). */
package com.github.lzyzsd.jsbridge;

public interface a_2 {
    /** handler: data from the page, callback to answer it */
    void a(String data, d callback);
}
