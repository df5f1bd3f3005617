// Stand-in for Gson's $Gson$Types under its shrunk name; hands on to com.google.gson.
package com.a.a.b;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public final class b {
    public static Type a(Type context, Class<?> raw, Type toResolve) {
        return $Gson$Types.resolve(context, raw, toResolve);
    }
}
