/*
 * Method annotation kept at run time holding a string array, and because value has no default,
 * every use must supply it.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention( RetentionPolicy.RUNTIME)
@Target( {ElementType.METHOD})
public @interface MethodTags {
    String[] value();
}
