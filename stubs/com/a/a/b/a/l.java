// Stand-in for Gson's TypeAdapterRuntimeTypeWrapper under its shrunk name.
package com.a.a.b.a;

import com.a.a.e;
import com.a.a.r;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Unlike Gson's wrapper, this stub has no read method and is not itself an adapter.
 */
final class l {
    private final e context;
    private final r delegate;
    private final Type type;

    l(e context, r delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    void a(com.a.a.d.c out, Object value) throws IOException {
        r chosen = delegate;
        if (value != null && value.getClass() != type
                && (type instanceof Class || type instanceof TypeVariable)) {
            r runtime = context.a(com.a.a.c.a_2.a(value.getClass()));
            // the declared adapter wins only over a reflective runtime one
            if (!(runtime instanceof i.Adapter) || delegate instanceof i.Adapter) {
                chosen = runtime;
            }
        }
        chosen.a(out, value);
    }
}
