/*
 * Parameter annotation kept at run time with a required string value and an encoded switch that
 * defaults to false.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface NamedEncodedParam {
    String value();

    boolean encoded() default false;
}
