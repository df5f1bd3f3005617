/*
 * Tests of JsonParser.fromJson and its field binding through the annotation c, whose a gives a
 * field's JSON name and b its alternates. They check that unknown names are skipped, that an
 * alternate name fills a field, that a JSON null leaves a primitive at its initial value, that two
 * fields claiming one name are refused, and that java.sql Date and Time are read from US-style
 * text.
 */
package com.dz.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.a.a.a.c;
import com.dz.cly.bean.JsBean;

import java.sql.Date;
import java.sql.Time;
import java.util.Locale;

import org.junit.Test;

public class JsonParserTest {
    private static class Named {
        @c(a = "id", b = {"uid"})
        String id;
        int n = 5;
    }

    private static class Clash {
        @c(a = "x")
        String a;
        String x;
    }

    private static class When {
        Date day;
        Time at;
    }

    @Test
    public void readsJsBeanSkippingUnknownNames() {
        // The extra key, holding a nested object and array, matches no field and must be skipped
        // whole without upsetting the fields around it.
        JsBean bean = JsonParser.fromJson(
                "{\"command\":\"url\",\"content\":\"https://a.example/x\",\"extra\":{\"n\":[1,2]}}",
                JsBean.class);
        assertEquals("url", bean.getCommand());
        assertEquals("https://a.example/x", bean.getContent());
    }

    @Test
    public void fieldBindingRules() {
        // uid is listed in b, so it fills id though the JSON has no id key; the null for int n is
        // skipped, leaving the initializer's 5.
        Named named = JsonParser.fromJson("{\"uid\":\"7\",\"n\":null}", Named.class);
        assertEquals("7", named.id);
        assertEquals(5, named.n);
        try {
            // Field a is named x through c and field x keeps its own name, so both claim x and the
            // class is refused even for an empty object.
            JsonParser.fromJson("{}", Clash.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void readsSqlDateAndTime() {
        Locale saved = Locale.getDefault();
        // The text forms are read with the default locale, so it is fixed to US and always
        // restored afterwards.
        Locale.setDefault(Locale.US);
        try {
            When when = JsonParser.fromJson(
                    "{\"day\":\"Jan 2, 2020\",\"at\":\"03:04:05 PM\"}", When.class);
            // Jan 2, 2020 becomes 2020-01-02 and 03:04:05 PM becomes 15:04:05 on the 24-hour
            // clock.
            assertEquals("2020-01-02", when.day.toString());
            assertEquals("15:04:05", when.at.toString());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
