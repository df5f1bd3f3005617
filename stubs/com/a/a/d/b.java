// Stand-in for Gson's JsonToken under its shrunk name; same constants as com.google.gson.stream.
package com.a.a.d;

public enum b {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL,
    END_DOCUMENT
}
