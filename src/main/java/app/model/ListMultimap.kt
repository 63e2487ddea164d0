/*
 * Keeps a list of values per key in a private map, and put appends to that list rather than
 * replacing it. A list is created on first insert, and remove(key, value) drops the key once its
 * list is empty. putAll with an empty collection still creates an empty entry.
 */
package app.model

class ListMultimap<K, V>() : CacheMap<K, V> {
    private val map = mutableMapOf<K, MutableList<V>>()

    /**
     * For a present key this returns the internal list itself, so later puts to that key show
     * through it.
     */
    override fun get(key: K): List<V> = map[key] ?: emptyList()
    override fun getEntries(): Set<Multimap.Entry<K, V>> =
        map.entries.map { Entry(it.key, it.value) }.toSet()

    override fun keySet(): Set<K> = map.keys

    fun putAll(key: K, values: Collection<V>) {
        map.getOrPut(key, { mutableListOf() }).addAll(values)
    }

    fun putAll(other: Multimap<K, V>) {
        other.getEntries().forEach { putAll(it.key, it.values) }
    }

    fun size(): Int = map.size

    fun clear() = map.clear()

    fun remove(key: K): List<V>? = map.remove(key)

    // Drops the key once its last value has been removed.
    fun remove(key: K, value: V): Boolean {
        val found = map[key]?.let {
            // Removes only the first equal value, so duplicate values must be removed one at a
            // time.
            it.remove(value)
        } ?: false
        if (found == true) {
            map[key]?.let {
                if (it.isEmpty()) {
                    map.remove(key)
                }
            }
        }
        return found
    }

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun containsKey(key: K): Boolean = map.containsKey(key)

    override fun put(key: K, value: V) {
        putAll(key, listOf(value))
    }

    data class Entry<K, V>(override val key: K, override val values: List<V>) : Multimap.Entry<K, V>

    /**
     * When a key repeats in pairs, the later lists are appended to the first.
     */
    constructor(pairs: Collection<Pair<K, List<V>>>) : this() {
        pairs.forEach {
            val found = map[it.first]
            if (found == null) {
                map[it.first] = it.second.toMutableList()
            } else {
                found.addAll(it.second)
            }
        }
    }
}
