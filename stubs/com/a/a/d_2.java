// Stand-in for Gson's FieldNamingStrategy under its shrunk name.
package com.a.a;

import java.lang.reflect.Field;

public interface d_2 {
    String a(Field f);
}
