// Stand-in for Gson's Excluder under its shrunk name; hands on to com.google.gson.
package com.a.a.b;

import com.google.gson.internal.Excluder;

import java.lang.reflect.Field;

public final class d {
    public boolean a(Class<?> c, boolean serialize) {
        return Excluder.DEFAULT.excludeClass(c, serialize);
    }

    public boolean a(Field f, boolean serialize) {
        return Excluder.DEFAULT.excludeField(f, serialize);
    }
}
