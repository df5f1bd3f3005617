// Stand-in for Gson's JsonAdapterAnnotationTypeAdapterFactory lookup under its shrunk name.
package com.a.a.b.a;

import com.a.a.e;
import com.a.a.r;
import com.a.a.s;

final class d {
    static r<?> a(com.a.a.b.c constructorConstructor, e gson,
            com.a.a.c.a_2<?> type, com.a.a.a.b annotation) {
        Object adapter = constructorConstructor.a(com.a.a.c.a_2.a(annotation.a())).a();
        if (adapter instanceof r) {
            return (r<?>) adapter;
        }
        if (adapter instanceof s) {
            return ((s) adapter).a(gson, type);
        }
        // Gson would also take a JsonSerializer or JsonDeserializer here; this stub throws for
        // them.
        throw new IllegalArgumentException(adapter.getClass().getName()
                + " is neither a TypeAdapter nor a TypeAdapterFactory");
    }
}
