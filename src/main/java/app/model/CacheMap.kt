/*
 * Declares CacheMap as a Multimap from keys to values that adds no members of its own.
 */
package app.model

interface CacheMap<K, V>: Multimap<K, V>
