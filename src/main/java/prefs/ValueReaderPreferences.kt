/*
 * Implements SharedPreferences by splitting reads from writes. Every getter, contains and getAll
 * go to the ValueReader, while edit hands out a ContentValuesEditor bound to the EditorHelper.
 */
package prefs

import android.content.ContentValues
import android.content.SharedPreferences

class ValueReaderPreferences(
    private val editorHelper: EditorHelper, private val valueReader: ValueReader
) : SharedPreferences {
    override fun contains(key: String) = valueReader.contains(key)
    /**
     * Each typed getter calls the generic getValue with T inferred from the default value, so the
     * reader decides how a stored value becomes that type.
     */
    override fun getBoolean(key: String, defValue: Boolean) = valueReader.getValue(key, defValue)

    override fun getFloat(key: String, defValue: Float) = valueReader.getValue(key, defValue)

    override fun getInt(key: String, defValue: Int): Int = valueReader.getValue(key, defValue)
    override fun getLong(key: String, defValue: Long) = valueReader.getValue(key, defValue)
    override fun getString(key: String, defValue: String?) = valueReader.getValue(key, defValue)
    override fun getStringSet(key: String, defValues: MutableSet<String>?) =
        valueReader.getValue(key, defValues)

    /**
     * Each edit call gets a fresh, empty ContentValues, so separate editors never share pending
     * values.
     */
    override fun edit() = ContentValuesEditor(
        ContentValues(), editorHelper
    )

    override fun getAll() = valueReader.getAll()

    // Change listeners are not supported.
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
    }
}
