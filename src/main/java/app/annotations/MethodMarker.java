/*
 * Method annotation with no members, kept at run time so reflection can test whether a method
 * carries it.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention( RetentionPolicy.RUNTIME )
@Target( {ElementType.METHOD} )
public @interface MethodMarker {
}
