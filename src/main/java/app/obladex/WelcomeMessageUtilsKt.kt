package app.obladex

import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.MatrixCursor
import android.net.Uri
import app.util.error.throwError
import app.util.error.throwUnsupportedType

internal fun Context.welcomeMessageUriMatcher() = UriMatcher(UriMatcher.NO_MATCH)
    .apply { addURI(welcomeMessageProviderAuthority(), "*/*", 65536) }

internal fun Context.welcomeMessageMimeType() =
    "vnd.android.cursor.item/vnd.${welcomeMessageProviderAuthority()}.item"

internal fun Context.baseUri(): Uri = Uri.parse("content://${welcomeMessageProviderAuthority()}")

internal fun Context.welcomeMessageProviderAuthority() = "com.evdedex.wm.$packageName"

internal fun Context.buildKeyUri(key: String, type: String): Uri
{
    val pathSegments = baseUri().buildUpon().appendPath(key).appendPath(type).build()
    return pathSegments
}

internal fun <T> T.typeName(): String = when (this)
{
    is String -> "string"
    is Int -> "integer"
    is Long -> "long"
    is Boolean -> "boolean"
    is Float -> "float"
    // A set is stored as one JSON array string, so it is read as a string
    is Set<*> -> "string"
    else -> throwUnsupportedType(this)
}

internal fun SharedPreferences.prefsToCursor(key: String, type: String): MatrixCursor
{
    // The cursor has a single column named after the key, which readers access at index 0.
    val matrixCursor = MatrixCursor(Array<String>(1) { key })
    val rowBuilder = matrixCursor.newRow()
    // Missing keys read as "", -1, false or -1f. The "type" segment puts the whole preference map
    // into the cell, and any other segment throws.
    val value: Any = when (type)
    {
        "string" -> this.getString(key, "") ?: ""
        "long" -> this.getLong(key, -1)
        "type" -> this.all
        "boolean" -> this.getBoolean(key, false)
        "float" -> this.getFloat(key, -1f)
        "integer" -> this.getInt(key, -1)

        else -> throwError("Unsupported type: $type")
    }
    rowBuilder.add(key, value)
    return matrixCursor
}
