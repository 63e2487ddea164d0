/*
 * Converts JSON objects, singly or from an array, into MessageOption values by reading the dotted
 * keys action.text, action.value, action.metadata and action.style.
 */
package action.json

import app.message.MessageOption
import app.message.fromJson
import org.json.JSONArray
import org.json.JSONObject

fun parseActionItem(json: JSONObject): MessageOption = json.toActionItem()
/**
 * A missing text or value reads as an empty string, missing metadata becomes an empty JSONArray,
 * and a missing style gives null.
 */
fun JSONObject.toActionItem(): MessageOption = MessageOption(
    optString("action.text"),
    optString("action.value"),
    optJSONArray("action.metadata") ?: JSONArray(),
    optJSONObject("action.style")?.fromJson()
)

/**
 * Output keeps array order, and getJSONObject throws if any element is not an object.
 */
fun JSONArray.toActionItems(): List<MessageOption> = (0 until this.length()).asSequence()
    .map(this::getJSONObject)
    .map { parseActionItem(it) }
    .toList()
