/*
 * Converts objects to JSON text through one shared Gson instance, then reparses that text with
 * kotlinx.serialization to produce JsonArray or JsonObject trees. Inputs already in tree form pass
 * through unchanged, strings are parsed directly as JSON, and any other object takes the
 * Gson-then-parse route.
 */
package app.model

import app.di2.JsonElementSerializer
import app.di2.RuntimeTypeJsonSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belnevio.sse.models.IApplicationObject
import java.lang.reflect.Type
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class JsonSerializer2 {
    val gson = GSON

    val json: Json = Json

    /**
     * With no typeOfSrc, Gson serializes by the object's runtime class, so pass a type when the
     * declared or generic type matters.
     */
    fun <T> toJson(obj: T, typeOfSrc: Type? = null): String = if (typeOfSrc != null) {
        gson.toJson(obj, typeOfSrc)
    } else {
        gson.toJson(obj)
    }

    fun toJsonArray(input: Any): JsonArray {
        // A JsonElement that is not an array becomes a one-element array; in a list, each element
        // is converted on its own, and a String element is parsed as JSON rather than kept as a
        // string literal.
        return when(input) {
            is JsonArray -> input
            is JsonElement -> JsonArray(listOf(input))
            is String -> json.decodeFromString(input)
            is List<*> -> JsonArray(input.map { when(it) {
                is JsonElement -> it
                is String -> json.decodeFromString<JsonElement>(it)
                else -> json.decodeFromString<JsonElement>(toJson(it))
            } })
            else -> json.decodeFromString<JsonArray>(toJson(input))
        }
    }

    fun toJsonObject(input: Any): JsonObject = when(input) {
        is JsonObject -> input
        is String -> json.decodeFromString(input)
        else -> json.decodeFromString(toJson(input))
    }

    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)

    companion object {
        // Nulls are written out and HTML characters are left unescaped; values declared as
        // IApplicationObject or as kotlinx JsonElement get their own adapters.
        val GSON: Gson = GsonBuilder()
            .disableHtmlEscaping()
            .serializeNulls()
            .registerTypeAdapter(IApplicationObject::class.java, RuntimeTypeJsonSerializer<IApplicationObject>())
            .registerTypeAdapter(JsonElement::class.java, JsonElementSerializer())
            .create()
    }
}
