// Stand-in for androidx.hilt:hilt-work (not served by the registry): the annotation that marks a
// Worker made by Hilt's worker factory. It carries no behaviour of its own.
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface HiltWorker {
}
