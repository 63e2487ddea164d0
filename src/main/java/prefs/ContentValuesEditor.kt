/*
 * Collects SharedPreferences edits into a ContentValues buffer and hands that buffer to an
 * EditorHelper on apply or commit. remove and clear are forwarded to the helper immediately
 * instead of being buffered.
 */
package prefs

import android.content.ContentValues
import android.content.SharedPreferences
import org.json.JSONArray

class ContentValuesEditor(
    private val contentValues: ContentValues,
    private val editorHelper: EditorHelper
) : SharedPreferences.Editor {
    override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    override fun remove(key: String): SharedPreferences.Editor {
        editorHelper.remove(key)
        return this
    }

    override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }

    override fun clear(): SharedPreferences.Editor {
        editorHelper.clear()
        return this
    }

    override fun apply() {
        // The same ContentValues instance goes to the helper every time and is never cleared here.
        // Values put before an apply are therefore sent again on a later apply or commit.
        editorHelper.applyValues(contentValues)
    }

    override fun commit() = editorHelper.commitValues(contentValues)

    /**
     * Stores the set as a JSON array string in iteration order: {"a","b"} becomes ["a","b"], and a
     * null set is stored as "[]".
     */
    override fun putStringSet(
        key: String?,
        values: MutableSet<String>?
    ): SharedPreferences.Editor {
        val json = JSONArray().apply {
            values?.forEach {
                put(it)
            }
        }.toString()
        contentValues.put(key, json)
        return this
    }

    override fun putString(key: String?, value: String?): SharedPreferences.Editor {
        contentValues.put(key, value)
        return this
    }
}
