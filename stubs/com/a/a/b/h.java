// Stand-in for Gson's ObjectConstructor under its shrunk name.
package com.a.a.b;

public interface h<T> {
    T a();
}
