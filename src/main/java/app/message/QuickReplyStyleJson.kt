/*
 * Converts QuickReplyStyle to and from JSON with hyphenated keys, and writes optional values only
 * when they are present.
 */
package app.message

import org.json.JSONObject

/**
 * A missing key gives false for the flags and, through optString, an empty string for the colors;
 * a missing or negative border-radius becomes null.
 */
fun JSONObject.fromJson(): QuickReplyStyle {
    return QuickReplyStyle(
        bold = optBoolean("bold", false),
        italic = optBoolean("italic", false),
        textColor = optString("color"),
        borderColor = optString("border-color"),
        borderRadius = optInt("border-radius", -1).takeIf { it >= 0 },
        backgroundColor = optString("background-color")
    )
}

fun JSONObject.putOptionalInt(key: String, value: Int?): JSONObject {
    return if (value != null) put(key, value) else this
}

fun JSONObject.putOptionalString(key: String, value: String?): JSONObject {
    return if (value != null) put(key, value) else this
}

fun QuickReplyStyle.toJson(): JSONObject {
    // Null and empty colors are left out, so the empty strings fromJson yields for missing keys
    // are not written back.
    return JSONObject()
        .put("bold", this.bold)
        .put("italic", this.italic)
        .putOptionalString("color", this.textColor?.takeIf { it.isNotEmpty() })
        .putOptionalString("background-color", this.backgroundColor?.takeIf { it.isNotEmpty() })
        .putOptionalString("border-color", this.borderColor?.takeIf { it.isNotEmpty() })
        .putOptionalInt("border-radius", this.borderRadius)
}
