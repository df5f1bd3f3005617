// Stand-in for Gson under its shrunk name: reads through the app's own adapters (i, j, k)
// and hands strings and primitives on to com.google.gson.
package com.a.a;

import com.a.a.b.a.i;
import com.a.a.b.a.j;
import com.a.a.b.a.k;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;

public final class e {
    private final Gson realGson = new Gson();
    private final s[] factories = {j.a, k.a, new s() {
        @Override
        public <T> r<T> a(e gson, com.a.a.c.a_2<T> type) {
            Class<?> raw = type.a();
            if (raw != String.class && !Primitives.isWrapperType(Primitives.wrap(raw))) {
                return null;
            }
            final TypeAdapter<T> real = (TypeAdapter<T>) realGson.getAdapter(TypeToken.get(raw));
            return new r<T>() {
                @Override
                public void a(com.a.a.d.c out, T value) throws IOException {
                    real.write(out, value);
                }

                @Override
                public T b(com.a.a.d.a_2 in) {
                    try {
                        return real.read(in);
                    } catch (IOException e) {
                        throw new p(e);
                    }
                }
            };
        }
    }, new i(new com.a.a.b.c(), new d_2() {
        @Override
        public String a(Field f) {
            return f.getName();
        }
    }, new com.a.a.b.d())};

    public <T> T a(String json, Class<T> classOfT) {
        if (json == null) {
            return null;
        }
        com.a.a.d.a_2 in = new com.a.a.d.a_2(new StringReader(json));
        in.setLenient(true);
        try {
            in.peek();
            // Text after the first value is ignored; Gson's fromJson throws on such trailing
            // content.
            return (T) a(com.a.a.c.a_2.a(classOfT)).b(in);
        } catch (EOFException e) {
            return null;
        } catch (IOException | IllegalStateException e) {
            throw new p(e);
        }
    }

    /**
     * No cache here: each call asks the factories again, where Gson keeps the adapter it found for
     * each type.
     */
    public <T> r<T> a(com.a.a.c.a_2<T> type) {
        for (s factory : factories) {
            r<T> adapter = factory.a(this, type);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("cannot handle " + type.b());
    }
}
