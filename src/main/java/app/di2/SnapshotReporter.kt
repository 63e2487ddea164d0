/*
 * Builds a JSON object from results in an EvalResults, looked up by data identifier. The build
 * method runs a caller block against an AttributeWriter that wraps the JSON builder. Each put
 * method fetches a raw result and writes it when it is a CollectedValue. Otherwise the method
 * tries an optional converter, and failing that records a SnapshotFailure. Inside the block,
 * transform can resolve recorded failures; build then appends any that remain as a "failures"
 * array. Identifiers with no raw result are skipped and leave no key and no failure.
 */
package app.di2

import app.model.CollectedValue
import app.model.DataIdentifier
import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.serializer

/**
 * Every put method reads cursor through getRawResult, and a null from it means the attribute is
 * left out entirely.
 */
class SnapshotReporter(val cursor: EvalResults)  {
    /**
     * Keeps the attribute, identifier, expected class and non-collected result, so transform can
     * hand them back to a handler and build can report the result.
     */
    data class SnapshotFailure(
        val attribute: String, val id: DataIdentifier<*>, val kClass: KClass<*>, val result: CollectResult
    )
    inner class AttributeWriter(jsonObjectBuilder: JsonObjectBuilder) {
        @PublishedApi internal val builder = jsonObjectBuilder

        // Results that could not be written directly; reported under "failures" by build.
        @PublishedApi internal var failures = mutableListOf<SnapshotFailure>()

        /**
         * Cases are tried in order: a collected value, then the converter, then a recorded
         * failure. mustPresent only affects the converter path; there, false omits the key when
         * conversion gives null, while true writes JSON null.
         */
        inline fun putString(attribute: String, id: DataIdentifier<String>, mustPresent: Boolean = true, noinline convert: ((CollectResult) -> String?)? = null) {
            val result = cursor.getRawResult(id) ?: return
            if (result is CollectedValue) {
                builder.put(attribute, result.value as String)
                return
            }
            if (convert != null) {
                val value = convert(result)
                if (!mustPresent && value == null) return
                builder.put(attribute, value)
                return
            }
            failures.add(SnapshotFailure(attribute, id, String::class, result))
        }

        /**
         * Same as putString except that a collected null passes the nullable cast and is written
         * as JSON null, whatever mustPresent says.
         */
        inline fun putNullableString(attribute: String, dataId: DataIdentifier<String>, mustPresent: Boolean = true, noinline convert: ((CollectResult) -> String?)? = null) {
            val result = cursor.getRawResult(dataId) ?: return
            if (result is CollectedValue) {
                builder.put(attribute, result.value as String?)
                return
            }
            if (convert != null) {
                val value = convert(result)
                if (!mustPresent && value == null) return
                builder.put(attribute, value)
                return
            }
            failures.add(SnapshotFailure(attribute, dataId, String::class, result))
        }

        /**
         * Boolean twin of putString: a collected value must cast to a non-null Boolean, and
         * mustPresent only governs null conversions.
         */
        inline fun putBoolean(attribute: String, id: DataIdentifier<Boolean>, mustPresent: Boolean = true, noinline convert: ((CollectResult) -> Boolean?)? = null) {
            val result = cursor.getRawResult(id) ?: return
            if (result is CollectedValue) {
                builder.put(attribute, result.value as Boolean)
                return
            }
            if (convert != null) {
                val value = convert(result)
                if (!mustPresent && value == null) return
                builder.put(attribute, value)
                return
            }
            failures.add(SnapshotFailure(attribute, id, Boolean::class, result))
        }

        /**
         * Like putBoolean, but a collected null is written as JSON null without consulting
         * mustPresent.
         */
        inline fun putNullableBoolean(attribute: String, id: DataIdentifier<Boolean>, mustPresent: Boolean = true, noinline convert: ((CollectResult) -> Boolean?)? = null) {
            val result = cursor.getRawResult(id) ?: return
            if (result is CollectedValue) {
                builder.put(attribute, result.value as Boolean?)
                return
            }
            if (convert != null) {
                val value = convert(result)
                if (!mustPresent && value == null) return
                builder.put(attribute, value)
                return
            }
            failures.add(SnapshotFailure(attribute, id, Boolean::class, result))
        }

        inline fun putInt(attribute: String, id: DataIdentifier<Int>, mustPresent: Boolean = true, noinline convert: ((CollectResult) -> Int?)? = null) {
            val result = cursor.getRawResult(id) ?: return
            if (result is CollectedValue) {
                builder.put(attribute, result.value as Int)
                return
            }
            if (convert != null) {
                val value = convert(result)
                if (!mustPresent && value == null) return
                builder.put(attribute, value)
                return
            }
            failures.add(SnapshotFailure(attribute, id, Int::class, result))
        }

        /**
         * Unlike the nullable String and Boolean variants, mustPresent false here also drops a
         * null collected value instead of writing JSON null.
         */
        inline fun putNullableInt(attribute: String, id: DataIdentifier<Int>, mustPresent: Boolean = true, noinline convert: ((CollectResult) -> Int?)? = null) {
            val result = cursor.getRawResult(id) ?: return
            if (result is CollectedValue) {
                val value = result.value as Int?
                if (value == null && !mustPresent) return
                builder.put(attribute, value)
                return
            }
            if (convert != null) {
                val value = convert(result)
                if (!mustPresent && value == null) return
                builder.put(attribute, value)
                return
            }
            failures.add(SnapshotFailure(attribute, id, Int::class, result))
        }

        /**
         * Reified so T::class can be recorded in a failure. Unlike the typed variants, a null
         * conversion is written only when id.type is nullable and mustPresent is true. For
         * example, with DataIdentifier<String?> and mustPresent true, a null conversion writes
         * JSON null. With DataIdentifier<String>, the same null is dropped regardless of
         * mustPresent.
         */
        inline fun <reified T> put(attribute: String, id: DataIdentifier<T>, mustPresent: Boolean = true, noinline convert: ((CollectResult) -> T?)? = null) {
            val result = cursor.getRawResult(id) ?: return
            val value = if (result is CollectedValue) {
                val value = result.value as T
                if (!mustPresent && value == null) return
                value
            } else if (convert != null) {
                val v = convert(result)
                // A converted null is only written for nullable types that must be present.
                if (v == null && (!id.type.isMarkedNullable || !mustPresent)) return
                v
            } else {
                failures.add(SnapshotFailure(attribute, id, T::class, result))
                return
            }
            // The JSON form is chosen from id.type rather than T, so the identifier's declared
            // type decides the encoding.
            putValue(attribute, id, value)
        }

        /**
         * Matches id.type exactly against the nullable and non-null forms of these primitives. A
         * type outside the list, such as Short or List<Int>, falls to the serializer branch.
         */
        fun putValue(attribute: String, id: DataIdentifier<*>, value: Any?) {
            val type = id.type
            when (type) {
                typeOf<String?>() -> builder.put(attribute, value as String?)
                typeOf<String>() -> builder.put(attribute, value as String)
                typeOf<Number?>() -> builder.put(attribute, value as Number?)
                typeOf<Number>() -> builder.put(attribute, value as Number)
                typeOf<Int?>() -> builder.put(attribute, value as Int?)
                typeOf<Int>() -> builder.put(attribute, value as Int)
                typeOf<Long?>() -> builder.put(attribute, value as Long?)
                typeOf<Long>() -> builder.put(attribute, value as Long)
                typeOf<Float?>() -> builder.put(attribute, value as Float?)
                typeOf<Float>() -> builder.put(attribute, value as Float)
                typeOf<Double?>() -> builder.put(attribute, value as Double?)
                typeOf<Double>() -> builder.put(attribute, value as Double)
                typeOf<Boolean?>() -> builder.put(attribute, value as Boolean?)
                typeOf<Boolean>() -> builder.put(attribute, value as Boolean)
                else -> {
                    // The serializer comes from the default Json module, and the encoded text is
                    // stored as a JSON string, not a nested element; a list [1, 2] becomes the
                    // string "[1,2]".
                    val serializer = Json.serializersModule.serializer(type)
                    builder.put(attribute, Json.encodeToString(serializer, value))
                }
            }
        }

        // Lets the handler resolve failures: null drops one, an unchanged result keeps it,
        // a collected value is written, any other result replaces the stored one.
        fun transform(handler: (String, DataIdentifier<*>, CollectResult) -> CollectResult?) {
            // The handler's result is compared with the stored one by equality. A collected value
            // is written immediately, which counts only because build emits failures after the
            // block; transform must therefore run inside the block to change the output.
            failures = failures.mapNotNullTo(mutableListOf()) { f ->
                when (val r = handler(f.attribute, f.id, f.result)) {
                    null -> null
                    f.result -> f
                    is CollectedValue -> {
                        putValue(f.attribute, f.id, r.value)
                        null
                    }
                    else -> f.copy(result = r)
                }
            }
        }
    }

    /**
     * The block runs to completion before the failures array is added, so every put and transform
     * call made in the block is reflected. The cause is the result's toString, not a structured
     * form.
     */
    inline fun build(block: AttributeWriter.() -> Unit): JsonObject = buildJsonObject {
        AttributeWriter(this).apply { block() }.run {
            if (failures.isNotEmpty()) {
                putJsonArray("failures") {
                    failures.forEach { f ->
                        addJsonObject {
                            put("attribute", f.attribute)
                            put("cause", f.result.toString())
                        }
                    }
                }
            }
        }
    }
}
