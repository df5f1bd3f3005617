// Stand-in for Gson's ConstructorConstructor under its shrunk name; hands on to com.google.gson.
package com.a.a.b;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;

public final class c {
    /**
     * Unlike Gson's, built without instance creators, so none registered are used.
     */
    private final ConstructorConstructor constructors =
            new ConstructorConstructor(Collections.<Type, InstanceCreator<?>>emptyMap());

    public <T> h<T> a(com.a.a.c.a_2<T> type) {
        final ObjectConstructor<?> real = constructors.get(TypeToken.get(type.b()));
        return new h<T>() {
            @Override
            public T a() {
                return (T) real.construct();
            }
        };
    }
}
