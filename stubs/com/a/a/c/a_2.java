// Stand-in for Gson's TypeToken under its shrunk name; hands on to com.google.gson.reflect.
package com.a.a.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class a_2<T> {
    private final TypeToken<?> a;

    private a_2(TypeToken<?> real) {
        this.a = real;
    }

    public Class<? super T> a() {
        return (Class<? super T>) a.getRawType();
    }

    public Type b() {
        return a.getType();
    }

    public static a_2<?> a(Type type) {
        return new a_2<Object>(TypeToken.get(type));
    }
}
