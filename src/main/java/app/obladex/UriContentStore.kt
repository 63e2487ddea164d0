/*
 * Writes preferences through a ContentResolver. commitValues and applyValues both insert the
 * ContentValues at the fixed "key"/"type" URI, but only commitValues reports whether insert
 * returned a URI. clear deletes at a "key"/"key" URI, and remove deletes at the given key's "type"
 * URI.
 */
package app.obladex

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import prefs.EditorHelper

internal class UriContentStore(private val resolver: ContentResolver,
                               private val uriGenerator: (String, String) -> Uri) : EditorHelper
{
    override fun commitValues(values: ContentValues?): Boolean =
        resolver.insert(uriGenerator("key", "type"), values) != null

    override fun applyValues(values: ContentValues?)
    {
        resolver.insert(uriGenerator("key", "type"), values)
    }

    override fun clear()
    {
        resolver.delete(uriGenerator("key", "key"), null, null)
    }

    override fun remove(key: String)
    {
        resolver.delete(uriGenerator(key, "type"), null, null)
    }
}
