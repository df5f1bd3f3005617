// Stand-in for Gson's TypeToken under its shrunk name; hands on to com.google.gson.reflect.
package com.a.a.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class a_2<T> {
    private final TypeToken<?> real;

    private a_2(TypeToken<?> real) {
        this.real = real;
    }

    public Class<? super T> a() {
        return (Class<? super T>) real.getRawType();
    }

    public Type b() {
        return real.getType();
    }

    public static a_2<?> a(Type type) {
        return new a_2<Object>(TypeToken.get(type));
    }
}
