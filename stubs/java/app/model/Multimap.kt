// Stand-in for the device-risk SDK (InMobile/MME): a map from each key to a list of values, as its
// collection code keeps results (ListMultimap is the implementation).
package app.model

interface Multimap<K, V> {
    operator fun get(key: K): List<V>

    fun getEntries(): Set<Entry<K, V>>

    fun keySet(): Set<K>

    fun isEmpty(): Boolean

    fun containsKey(key: K): Boolean

    fun put(key: K, value: V)

    interface Entry<K, V> {
        val key: K
        val values: List<V>
    }
}

/** The same maps, under the name of the builder that fills one (mapOf). */
typealias MutableMultimap<K, V> = Multimap<K, V>
