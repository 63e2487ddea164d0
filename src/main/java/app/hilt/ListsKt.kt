/*
 * Tests whether an index equals a list's final position, size minus one.
 */
package app.hilt

fun <T> isLast(list: List<T>, index: Int): Boolean = isLastIndex(list, index)

fun <T> isLastIndex(list: List<T>, index: Int): Boolean {
    return index == list.size - 1
}
