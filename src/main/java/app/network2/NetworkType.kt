/*
 * Transport categories, with NONE meaning no active network.
 */
package app.network2

enum class NetworkType {
    WIFI,
    CELLULAR,
    ETHERNET,
    OTHER,
    NONE,
}

/**
 * Matches constant names exactly and case-sensitively, so "WIFI" gives WIFI and "wifi" gives null.
 */
fun String.fromName(): NetworkType? =
    NetworkType.entries.find { it.toString() == this }
