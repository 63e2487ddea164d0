/*
 * Reads optional blocking flags from nested JSON settings objects, returning null when the
 * enclosing object is absent.
 */
package app.messaging.util

import org.json.JSONObject

@Suppress("ktlint:standard:filename")
fun JSONObject.shouldBeBlocked(): Boolean? = optJSONObject("customSettings")?.optBoolean("blockSCWhenNotLastMsg")

fun JSONObject.shouldBlockTextInput(): Boolean? = optJSONObject("customContainerSettings")?.optBoolean("blockTextInput")
