/*
 * Wraps a list and a transform as an (Int) -> Any? function that applies the mapper to that
 * element on every call, without caching.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

internal class IndexedListMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    fun mapAt(index: Int): Any? {
        return mapper(items[index])
    }

    override operator fun invoke(index: Int): Any? = mapAt(index)
}
