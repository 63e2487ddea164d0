/*
 * Copies every element the supplied predicate accepts into a new ArrayList, in the collection's
 * iteration order; an empty input yields an empty list.
 */
package app.concurrency;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtils {

    public static <T> ArrayList<T> filter(Collection<T> list, Predicate<T> predicate) {
        ArrayList<T> result = new ArrayList<>();
        for (T t : list) {
            if (predicate.test(t)) {
                result.add(t);
            }
        }
        return result;
    }

    public interface Predicate<T> {
        boolean test(T t);
    }
}
