// Stand-in for Gson's SerializedName annotation under its shrunk name.
package com.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fields only, while Gson's SerializedName may also mark a method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c {
    String a();

    String[] b() default {};
}
