/*
 * These functions copy ContentValues into a SharedPreferences editor key by key, choosing the put
 * call from each value's runtime type. Both return the editor for chaining.
 */
package app.util

import android.content.ContentValues
import android.content.SharedPreferences

fun SharedPreferences.Editor.putAll(contentValues: ContentValues) = apply {
    contentValues.valueSet().forEach { (key, value) -> putValue(key, value)
    }
}

fun SharedPreferences.Editor.putValue(key: String, value: Any?) = apply {
    when (value) {
        // A null value removes the key. Set elements are stringified, so a set of 1 and 2 becomes
        // "1" and "2". Other types, such as Double, throw.
        null -> remove(key)
        is Boolean -> putBoolean(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is String -> putString(key, value)
        is Set<*> -> putStringSet(key, value.map { it.toString() }.toSet())
        else -> throw UnsupportedOperationException()
    }
}
