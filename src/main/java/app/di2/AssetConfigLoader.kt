/*
 * Reads Properties values with every double quote and outer whitespace removed, treating blank
 * results as absent; the required variant throws InvalidParameterException naming the key and file
 * instead.
 */
package app.di2

import com.belnevio.InvalidParameterException
import java.util.Properties

internal object AssetConfigLoader {
    internal fun getProperty(properties: Properties, key: String): String? {
        return properties.getProperty(key)
            ?.filter { it != '"' }
            ?.trim()
            ?.takeIf { it.isNotBlank() }
    }

    internal fun getRequiredProperty(
        fileName: String,
        properties: Properties,
        key: String,
    ): String {
        return getProperty(properties, key)
            ?: throw InvalidParameterException("\"$key\" property missing from $fileName")
    }
}
