// Stand-in for Gson's TypeAdapterFactory under its shrunk name.
package com.a.a;

public interface s {
    <T> r<T> a(e gson, com.a.a.c.a_2<T> type);
}
