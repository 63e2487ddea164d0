/*
 * Each function reads one column from the first row and always closes the cursor through use. An
 * empty cursor falls back to defaultValue.
 */
package app.util

import android.database.Cursor

/**
 * A positive integer reads as true. Zero or a negative value reads as false.
 */
fun Cursor.getBooleanOrDefault(index: Int = 0, defaultValue: Boolean) =
    use { if (moveToFirst()) getInt(index) > 0 else null }
    ?: defaultValue

fun Cursor.getFloatOrDefault(index: Int = 0, defaultValue: Float) =
    use { if (moveToFirst()) getFloat(index) else null }
    ?: defaultValue

fun Cursor.getIntOrDefault(index: Int = 0, defaultValue: Int) =
    use { if (moveToFirst()) getInt(index) else null }
    ?: defaultValue

fun Cursor.getLongOrDefault(index: Int = 0, defaultValue: Long) =
    use { if (moveToFirst()) getLong(index) else null }
    ?: defaultValue

/**
 * An SQL NULL string also falls back to defaultValue, because getString returns null for it.
 */
fun Cursor.getStringOrDefault(index: Int = 0, defaultValue: String) =
    use { if (moveToFirst()) getString(index) else null }
    ?: defaultValue
