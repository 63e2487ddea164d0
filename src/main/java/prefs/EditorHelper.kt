/*
 * Write side that ContentValuesEditor forwards buffered values, removals and clears to.
 */
package prefs

import android.content.ContentValues

interface EditorHelper {
    fun commitValues(contentValues: ContentValues?): Boolean
    fun applyValues(contentValues: ContentValues?)
    fun clear()
    fun remove(key:String)
}
