package uk.co.zaldarix.mobile.gson

import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.HashMap

/**
 * Maps JSON strings to enum constants by their SerializedName value, alternates, numeric form or
 * toString(), and writes each constant as its serialized name.
 */
class EnumTypeAdapter<T : Enum<T>>(classOfT: Class<T>) : TypeAdapter<T>() {
    private val valuesByName: MutableMap<String, T> = HashMap() // SerializedName values and alternates
    private val valuesByToString: MutableMap<String, T> = HashMap() // Enum.toString values
    private val namesByValue: MutableMap<T, String> = HashMap() // serialized name of each constant

    override fun read(`in`: JsonReader): T? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        val keyAsString = `in`.nextString()
        var keyNumber: Number? = keyAsString.toDoubleOrNull()
        if (keyNumber != null) {
            // numeric keys such as "1.0" are matched by their integer form
            keyNumber = keyNumber.toInt()
        }
        // The raw text is looked up first; a numeric string then falls back to its truncated
        // integer form.
        val keyAsNumber = keyNumber?.toString()
        val fromString = valuesByName[keyAsString] ?: keyAsNumber?.let { valuesByName[it] }
        // A numeric key matches a SerializedName by its raw text or by its integer form.
        return fromString ?: valuesByToString[keyAsString] // fall back to Enum.toString value
    }

    override fun write(out: JsonWriter, value: T?) {
        // A constant absent from namesByValue is written as JSON null.
        out.value(if (value == null) null else namesByValue[value])
    }

    /**
     * Construct a new TypeAdapater for the given Enum Class
     *
     * @param classOfT - an Enum class to create a TypeAdapter for
     */
    init {
        try {
            val enumConstants = classOfT.declaredFields
                .filter { obj -> obj.isEnumConstant }

            enumConstants.forEach { field ->
                val enumField = field.get(null)
                val value = enumField as T
                val annotation = field.getAnnotation(SerializedName::class.java)
                val name: String = if (annotation != null) {
                    // Alternates go in first, so a constant's own name overwrites an equal
                    // alternate. Across constants, the later-declared one wins on duplicate keys.
                    for (alternate in annotation.alternate) {
                        valuesByName[alternate] = value
                    }
                    annotation.value ?: value.name
                } else {
                    value.name
                }
                valuesByName[name] = value
                valuesByToString[value.toString()] = value
                namesByValue[value] = name
            }
        } catch (exception: IllegalAccessException) {
            // Wraps the checked access failure so it surfaces unchecked.
            throw AssertionError(exception)
        }
    }
}
