// Stand-in for Gson's TypeAdapterRuntimeTypeWrapper under its shrunk name.
package com.a.a.b.a;

import com.a.a.e;
import com.a.a.r;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class l {
    private final e a;
    private final r b;
    private final Type c;

    l(e context, r delegate, Type type) {
        this.a = context;
        this.b = delegate;
        this.c = type;
    }

    void a(com.a.a.d.c out, Object value) throws IOException {
        r chosen = b;
        if (value != null && value.getClass() != c
                && (c instanceof Class || c instanceof TypeVariable)) {
            r runtime = a.a(com.a.a.c.a_2.a(value.getClass()));
            // the declared adapter wins only over a reflective runtime one
            if (!(runtime instanceof i.a_2) || b instanceof i.a_2) {
                chosen = runtime;
            }
        }
        chosen.a(out, value);
    }
}
