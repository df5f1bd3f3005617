/* Stand-in for the JsBridge library's CallBackFunction under its shrunk name (no registry serves the library). */
package com.github.lzyzsd.jsbridge;

public interface d {
    /** answers the page */
    void a(String data);
}
