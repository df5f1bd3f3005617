// Stand-in for Gson's Primitives under its shrunk name; hands on to com.google.gson.
package com.a.a.b;

import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public final class i {
    public static boolean a(Type type) {
        return Primitives.isPrimitive(type);
    }
}
