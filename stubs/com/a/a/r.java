// Stand-in for Gson's TypeAdapter under its shrunk name.
package com.a.a;

import java.io.IOException;

public abstract class r<T> {
    public abstract void a(com.a.a.d.c out, T value) throws IOException;

    public abstract T b(com.a.a.d.a_2 in);
}
