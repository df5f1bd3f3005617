// Stand-in for Gson's JsonReader under its shrunk names; hands on to com.google.gson.stream,
// turning IOException into p.
package com.a.a.d;

import com.a.a.p;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class a_2 extends JsonReader {
    public a_2(Reader in) {
        super(in);
    }

    /**
     * Unlike JsonReader's own methods, which throw IOException, these wrap it in the unchecked p.
     */
    public void c() {
        try {
            beginObject();
        } catch (IOException e) {
            throw new p(e);
        }
    }

    public void d() {
        try {
            endObject();
        } catch (IOException e) {
            throw new p(e);
        }
    }

    public boolean e() {
        try {
            return hasNext();
        } catch (IOException e) {
            throw new p(e);
        }
    }

    public b f() {
        try {
            return b.valueOf(peek().name());
        } catch (IOException e) {
            throw new p(e);
        }
    }

    public String g() {
        try {
            return nextName();
        } catch (IOException e) {
            throw new p(e);
        }
    }

    public String h() {
        try {
            return nextString();
        } catch (IOException e) {
            throw new p(e);
        }
    }

    public void j() {
        try {
            nextNull();
        } catch (IOException e) {
            throw new p(e);
        }
    }

    public void n() {
        try {
            skipValue();
        } catch (IOException e) {
            throw new p(e);
        }
    }
}
