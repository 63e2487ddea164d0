/*
 * Reads preference values from a content provider, building each URI from a key and a type segment
 * through uriGenerator. getValue queries that URI, reads column 0 in the form that matches the
 * default value's runtime type, and returns the default when the query returns null. A cast to T
 * that fails also gives null, which falls back to the default. contains only checks whether a
 * query on the key returns a row. getAll always returns a new empty map.
 */
package app.obladex

import android.content.ContentResolver
import android.net.Uri
import app.util.error.throwUnsupportedType
import app.util.getBooleanOrDefault
import app.util.getFloatOrDefault
import app.util.getIntOrDefault
import app.util.getLongOrDefault
import app.util.getStringOrDefault
import org.json.JSONArray
import prefs.ValueReader

internal class ProviderPreferences(private val resolver: ContentResolver,
                                   private val uriGenerator: (String, String) -> Uri) : ValueReader
{
    // Without a default value the type is unknown, so the generic "type" segment is used
    override fun <T> getValue(key: String, defaultValue: T): T = resolver.query(
        uriGenerator(key, defaultValue?.typeName() ?: "type"), null, null, null, null)
        ?.use { c ->
            (when (defaultValue)
            {
                is Boolean -> c.getBooleanOrDefault(0, defaultValue)
                is Int -> c.getIntOrDefault(0, defaultValue)
                is Long -> c.getLongOrDefault(0, defaultValue)
                is Float -> c.getFloatOrDefault(0, defaultValue)
                is String -> c.getStringOrDefault(0, defaultValue)
                is Set<*> ->
                {
                    // A set arrives as one JSON array string, so ["a",1] becomes {"a","1"}; a
                    // missing value reads as "[]", and unparsable text gives an empty set.
                    val value = try
                    {
                        JSONArray(c.getStringOrDefault(0, "[]"))
                    }
                    catch (th: Throwable)
                    {
                        JSONArray()
                    }
                    (0 until value.length()).map { value.get(it) }
                            .map(Any::toString)
                            .toSet()
                }
                else -> throwUnsupportedType(defaultValue)
            }) as? T
        } ?: defaultValue

    // The generic "type" segment is used because only the row's presence matters, not its value.
    override fun contains(key: String) = resolver.query(
        uriGenerator(key, "type"), null, null, null, null)
            ?.use { it.moveToFirst() && it.count > 0 } ?: false

    override fun getAll() = mutableMapOf<String, String>()
}
