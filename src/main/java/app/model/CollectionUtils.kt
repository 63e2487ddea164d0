/*
 * Two overloads report whether a collection holds at least one element of an iterable or an array.
 */
package app.model

fun <T> Collection<T>.containsAny(elements: Iterable<T>): Boolean =
    elements.any { contains(it) }

fun <T> Collection<T>.containsAny(elements: Array<T>): Boolean {
    for (elem in elements) {
        if (contains(elem)) {
            return true
        }
    }
    return false
}
