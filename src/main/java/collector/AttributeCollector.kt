package collector

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Collects named device attributes into one JSON object. Each attribute may carry requirements
 * (a permission, a minimum SDK level); an attribute whose requirements are not met is not read and
 * is listed under "skipped" with the reason, and an attribute whose reading throws is listed under
 * "errors". With [includeStackTraces], an error record carries the throwable's stack trace too.
 */
class AttributeCollector(
    private val context: Context,
    private val includeStackTraces: Boolean = false,
) {

    /** Settings of a store: the lowest SDK level on which it collects at all. */
    data class StoreSettings(val minSdkVersion: Int)

    /** A condition that an attribute needs before it is read. */
    sealed interface Requirement {
        /** The reason recorded when the requirement is not met, or null when it is. */
        fun unmetReason(context: Context): String?
    }

    /** An Android permission that must be granted. */
    data class Permission(val name: String) : Requirement {
        override fun unmetReason(context: Context): String? =
            if (ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED) null
            else "permission_missing:$name"
    }

    /** The lowest SDK level on which the attribute exists. */
    data class MinSdk(val version: Int) : Requirement {
        override fun unmetReason(context: Context): String? =
            if (Build.VERSION.SDK_INT >= version) null else "not_supported:sdk<$version"
    }

    /** The permissions that attributes ask for. */
    object Permissions {
        fun networkAccess() = Permission(Manifest.permission.ACCESS_NETWORK_STATE)
        fun wifiAccess() = Permission(Manifest.permission.ACCESS_WIFI_STATE)
        fun locationAccess() = Permission(Manifest.permission.ACCESS_FINE_LOCATION)
        fun concurrencyAccess() = Permission(Manifest.permission.ACCESS_WIFI_STATE)
        fun wifiAwareAccess() = Permission(Manifest.permission.ACCESS_WIFI_STATE)
        fun bluetoothAccess(): Permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Permission(Manifest.permission.BLUETOOTH_CONNECT)
            else Permission(Manifest.permission.BLUETOOTH)
        fun phoneStateAccess() = Permission(Manifest.permission.READ_PHONE_STATE)
        fun cameraAccess() = Permission(Manifest.permission.CAMERA)
    }

    /** An attribute that was not read, and why. */
    data class SkippedAttribute(val name: String, val reason: String)

    /** The attributes of one collection: values, skipped attributes and errors. */
    class AttributeBuilder internal constructor(
        val context: Context,
        val jsonBuilder: JsonObjectBuilder,
        private val includeStackTraces: Boolean,
    ) {
        /** The attributes that were not read. */
        val attributes: MutableList<SkippedAttribute> = mutableListOf()
        val skipped: MutableList<SkippedAttribute> get() = attributes
        internal val errors: MutableMap<String, String> = linkedMapOf()
        val permission = Permissions

        /** The skip record of [name] when one of [requirements] is not met, else null. */
        fun find(name: String, requirements: Collection<Any>): SkippedAttribute? {
            for (requirement in requirements) {
                val reason = when (requirement) {
                    is Requirement -> requirement.unmetReason(context)
                    is String -> Permission(requirement).unmetReason(context)
                    else -> null
                }
                if (reason != null) return SkippedAttribute(name, reason)
            }
            return null
        }

        fun attribute(name: String, requirements: Collection<Any>): SkippedAttribute? = find(name, requirements)

        /** Writes [value] under [name]; null is written as JSON null. */
        fun put(name: String, value: Any?) {
            when (value) {
                null -> jsonBuilder.put(name, kotlinx.serialization.json.JsonNull)
                is String -> jsonBuilder.put(name, value)
                is Number -> jsonBuilder.put(name, value)
                is Boolean -> jsonBuilder.put(name, value)
                is JsonElement -> jsonBuilder.put(name, value)
                else -> throw IllegalArgumentException("The following value is of an unsupported type: $value")
            }
        }

        fun addError(name: String, error: Throwable) {
            errors[name] = if (includeStackTraces) error.stackTraceToString() else error.toString()
        }

        companion object {
            fun checkSkipped(builder: AttributeBuilder, name: String, requirements: Collection<Any>) =
                builder.find(name, requirements)

            fun jsonBuilder(builder: AttributeBuilder): JsonObjectBuilder = builder.jsonBuilder

            fun recordFailure(builder: AttributeBuilder, name: String, error: Throwable) = builder.addError(name, error)
        }
    }

    /**
     * Runs [block] on a new builder and returns the attributes as one object: the values, then
     * "skipped" and "errors" when there are any.
     */
    suspend fun collect(block: suspend AttributeBuilder.() -> Unit): JsonObject = buildJsonObject {
        val builder = AttributeBuilder(context, this, includeStackTraces)
        builder.block()
        if (builder.attributes.isNotEmpty()) {
            put("skipped", buildJsonArray {
                builder.attributes.forEach { add(buildJsonObject { put("name", it.name); put("reason", it.reason) }) }
            })
        }
        if (builder.errors.isNotEmpty()) {
            put("errors", buildJsonObject { builder.errors.forEach { (k, v) -> put(k, v) } })
        }
    }
}
