/*
 * Turns a kotlinx.serialization JSON tree into Gson's tree when Gson serializes a value through
 * this adapter. Gson calls the Any override, which hands off to the typed overload. Primitives are
 * classified by content checks tried in a fixed order, while other elements are reparsed from
 * their text by GsonHolder's Gson.
 */
package app.di2

import app.model.GsonHolder
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Custom Gson serializer that converts a kotlinx.serialization.json.JsonElement
 * to Gson's JsonElement.
 * 
 * The serializer uses pattern matching to handle different JSON types:
 * - Objects and arrays are parsed by round-tripping through String representation
 * - Numbers are detected as integers or decimals
 * - Booleans and strings are preserved as-is
 */
class JsonElementSerializer : JsonSerializer<Any> {
    private val booleanRegex = Regex("(true|false)")
    private val integerRegex = Regex("[0-9]*")
    private val decimalRegex = Regex("[\\-0-9]*.[\\-+0-9eE]*")

    fun serialize(src: JsonElement, typeOfSrc: Type?, context: JsonSerializationContext?): com.google.gson.JsonElement {
        // JsonNull comes before JsonPrimitive because kotlinx's JsonNull is itself a
        // JsonPrimitive, so this order keeps null out of the content checks.
        return when(src) {
            is JsonNull -> com.google.gson.JsonNull.INSTANCE
            is JsonObject -> GsonHolder.gson().fromJson(src.toString(), com.google.gson.JsonObject::class.java)
            is JsonArray -> GsonHolder.gson().fromJson(src.toString(), com.google.gson.JsonArray::class.java)
            is JsonPrimitive -> {
                // Quoted strings are checked first, so a string "true" stays a string; booleans
                // come before numbers.
                when {
                    src.isString -> com.google.gson.JsonPrimitive(src.content)
                    booleanRegex.matches(src.content) -> com.google.gson.JsonPrimitive(src.content == "true")
                    // For example, "42" matches and becomes the Long 42.
                    integerRegex.matches(src.content) -> com.google.gson.JsonPrimitive(src.content.toLong())
                    // A value such as "-5" fails the integer pattern, which has no minus sign, and
                    // lands here, where Gson parses it into a numeric primitive.
                    decimalRegex.matches(src.content) -> GsonHolder.gson().fromJson(src.content, com.google.gson.JsonPrimitive::class.java)
                    else -> {
                        Logger.warn("JSON primitive type not recognized. Resulting serialized JSON may be incorrect.")
                        // Unrecognised content is kept as a Gson string primitive.
                        com.google.gson.JsonPrimitive(src.content)
                    }
                }
            }
            else -> GsonHolder.gson().fromJson(src.toString(), com.google.gson.JsonElement::class.java)
        }
    }

    /**
     * src must be a kotlinx JsonElement; anything else fails the cast with ClassCastException.
     */
    override fun serialize(src: Any, typeOfSrc: Type?, context: JsonSerializationContext?) =
        serialize((src as JsonElement), typeOfSrc, context)
}
