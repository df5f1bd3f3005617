// Stand-in for Gson's JsonSyntaxException under its shrunk name.
package com.a.a;

public final class p extends RuntimeException {
    public p(Throwable cause) {
        super(cause);
    }
}
