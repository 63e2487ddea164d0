/*
 * Builds and copies multimaps by filling a fresh ListMultimap one key at a time; toMap just
 * delegates to the copying function.
 */
package app.model

fun <K, V> Multimap<K, out V>.toMap(): Multimap<K, V> {
    return toMutableMap()
}

fun <K, V> mapOf(vararg pairs: Pair<K, V>): MutableMultimap<K, V> {
    val map = ListMultimap<K, V>()
    (pairs as Array<out kotlin.Pair<K, V>>).forEach { map.put(it.first, it.second) }
    return map
}

fun <K, V> Multimap<K, out V>.toMutableMap(): Multimap<K, V> {
    val copy = ListMultimap<K, V>()
    // Each key's whole value collection goes in with one putAll call.
    getEntries().forEach { copy.putAll(it.key, it.values) }
    return copy
}
