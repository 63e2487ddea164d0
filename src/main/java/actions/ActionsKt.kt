/*
 * Turns JSON action entries into MessageOption values and builds a SharedPreferences backed by the
 * content resolver. parseActions maps each array element through toAction. createPreferences gives
 * both stores the same key/type-to-Uri function and wraps them in ValueReaderPreferences.
 */
package actions

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import app.obladex.ProviderPreferences
import app.obladex.UriContentStore
import app.obladex.buildKeyUri
import app.message.MessageOption
import app.message.fromJson
import org.json.JSONArray
import org.json.JSONObject
import prefs.ValueReaderPreferences

/**
 * Absent fields use the opt defaults. A missing metadata array becomes an empty JSONArray, and a
 * missing style becomes null.
 */
private fun JSONObject.toAction() =
  MessageOption(optString("action.text"),
    optString("action.value"),
    optJSONArray("action.metadata") ?: JSONArray(),
    optJSONObject("action.style")?.fromJson())

fun Context.createPreferences(): SharedPreferences {
  // one key/type to Uri mapping shared by both stores
  val keyUriBuilder: (String, String) -> Uri = { key, type -> buildKeyUri(key, type) }

  val contentStore = UriContentStore(contentResolver, keyUriBuilder)

  val providerPrefs = ProviderPreferences(contentResolver, keyUriBuilder)

  return ValueReaderPreferences(contentStore, providerPrefs)
}

/**
 * getJSONObject throws a JSONException if any element is not an object.
 */
fun JSONArray.parseActions() = (0 until length()).asSequence().map { getJSONObject(it) }.map { it.toAction() }.toList()
