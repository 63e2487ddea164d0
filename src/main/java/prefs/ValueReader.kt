/*
 * Read side that ValueReaderPreferences delegates every lookup to.
 */
package prefs

interface ValueReader {
    fun contains(key: String): Boolean
    fun <T> getValue(key: String, defValue: T): T
    fun getAll(): Map<String, *>
}
