/*
 * String helpers for pref keys; matchesPrefKey delegates to exact, case-sensitive equality.
 */
package app.devpanel

internal infix fun String.matchesPrefKey(prefKey: String): Boolean = equalsPrefKey(prefKey)

internal infix fun String.equalsPrefKey(prefKey: String): Boolean {
    return this == prefKey
}
