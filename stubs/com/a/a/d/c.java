// Stand-in for Gson's JsonWriter under its shrunk names; hands on to com.google.gson.stream.
package com.a.a.d;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

public final class c extends JsonWriter {
    public c(Writer out) {
        super(out);
    }

    /**
     * Returns void, unlike JsonWriter's methods, which return the writer.
     */
    public void d() throws IOException {
        beginObject();
    }

    public void e() throws IOException {
        endObject();
    }

    public void f() throws IOException {
        nullValue();
    }

    public void a(String name) throws IOException {
        name(name);
    }

    public void b(String value) throws IOException {
        value(value);
    }
}
