/*
 * Builds the screen log as a JSON array with one object per display. It first asks DataManager for
 * the display-info signal and then runs a DisplayInfoCollector for each entry inside one shared
 * AttributeCollector. Each attribute comes from its own lambda. Requirements are checked before
 * the lambda runs. A failure is logged and recorded under that attribute's name, so the other
 * attributes are still collected.
 */
package app.di2

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.view.Surface
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.put
import app.model.DisplayInfo
import app.model.AbstractSoleIdSource
import collector.AttributeCollector
import collector.AttributeCollector.AttributeBuilder
import kotlinx.serialization.json.JsonArray

/**
 * Reports the display attributes of every display that DataManager's display signal lists, one
 * object per display, as the screen log.
 */
class JsonDataCollector(private val context: Context, private val dataManager: DataManager) :
    AbstractSoleIdSource<JsonArray>(BiometricAttributeRanges.LogSchema.screenLogs) {

    override suspend fun fetchValue(): JsonArray {
        // A missing display result becomes an empty list through orEmpty, so the method then
        // returns an empty array instead of failing.
        val displays = dataManager.fetchValues(listOf(BiometricAttributeRanges.displayInfo))
            .getResult(BiometricAttributeRanges.displayInfo).orEmpty()
        // One AttributeCollector serves all displays, and each collect call yields one array
        // element in the order of the displays.
        val store = AttributeCollector(context)
        // The outer instance is passed in so the nested collector can read the private context.
        return JsonArray(displays.map { info -> store.collect { DisplayInfoCollector(info, this@JsonDataCollector).collect(this) } })
    }


    class DisplayInfoCollector(private val displayInfo: DisplayInfo, private val collector: JsonDataCollector) {
        suspend fun collect(attributes: AttributeBuilder) {

            // An attribute whose requirements are not met is recorded as skipped instead of being collected.
            fun addAttribute(name: String, requirements: Collection<Any> = emptyList(), compute: () -> Any?) {
                // A non-null result means a requirement is unmet: it goes to the skipped list and
                // the compute lambda never runs.
                val cached = AttributeBuilder.checkSkipped(attributes, name, requirements)
                if (cached != null) {
                    attributes.skipped.add(cached)
                } else {
                    // Only exceptions thrown by compute are caught here; the unsupported-type
                    // exception is thrown inside onSuccess, so it escapes collect.
                    runCatching(compute).fold(
                        onSuccess = { value ->
                            when (value) {
                                // A null value is written as an explicit JSON null, so the key is
                                // still present.
                                null -> AttributeBuilder.jsonBuilder(attributes).put(name, JsonNull)
                                is String -> AttributeBuilder.jsonBuilder(attributes).put(name, value)
                                is Number -> AttributeBuilder.jsonBuilder(attributes).put(name, value)
                                is Boolean -> AttributeBuilder.jsonBuilder(attributes).put(name, value)
                                is JsonElement -> AttributeBuilder.jsonBuilder(attributes).put(name, value)
                                else -> throw IllegalArgumentException(
                                    "The following value is of an unsupported type: $value"
                                )
                            }
                        },
                        onFailure = { err ->
                            Logger.d("Collection of attribute $name failed.")
                            Logger.i(err)
                            AttributeBuilder.recordFailure(attributes, name, err)
                        }
                    )
                }
            }

            // Any rotation value outside the four Surface constants falls through to the else
            // label.
            addAttribute("orientation") {
                when (displayInfo.rotation) {
                    Surface.ROTATION_0 -> "portrait"
                    Surface.ROTATION_90 -> "landscape_right"
                    Surface.ROTATION_180 -> "portrait_upside_down"
                    Surface.ROTATION_270 -> "landscape_left"
                    else -> "PORTRAIT_NORMAL"
                }
            }
            addAttribute("bounds_height") { displayInfo.metrics.heightPixels }
            addAttribute("bounds_width") { displayInfo.metrics.widthPixels }
            // Subtracts the theme's action bar height from the display height, for example 2000
            // minus 168 gives 1832; if the attribute is absent, the default -1 keeps the full
            // height.
            addAttribute("size_height") {
                val sizeRes = collector.context.obtainStyledAttributes(
                    intArrayOf(android.R.attr.actionBarSize)
                )
                val actionBarSize = try {
                    sizeRes.getDimensionPixelSize(0, -1)
                } finally {
                    // Recycling in finally returns the TypedArray even when reading the dimension
                    // throws.
                    sizeRes.recycle()
                }
                if (actionBarSize > 0) displayInfo.metrics.heightPixels - actionBarSize else displayInfo.metrics.heightPixels
            }
            // Unlike size_height, the width is reported without any adjustment.
            addAttribute("size_width") { displayInfo.metrics.widthPixels }
            // Reported as the constant 1 for every display.
            addAttribute("color_depth") { 1 }
            addAttribute("density") { displayInfo.metrics.density }
            addAttribute("density_dpi") { displayInfo.metrics.densityDpi }
            addAttribute("scaled_density") { displayInfo.metrics.scaledDensity }
            addAttribute("xdpi") { displayInfo.metrics.xdpi }
            addAttribute("ydpi") { displayInfo.metrics.ydpi }

            // Computed only when the minimum-SDK requirement holds; otherwise the attribute is
            // recorded as skipped.
            addAttribute("user_interface_style", setOf(uiStyleRequirement())) {
                // Read from the context's configuration, so every display gets the same value.
                val uiMode = collector.context.resources.configuration.uiMode
                // The mask keeps only the night bits: uiMode 0x21 masked with 0x30 gives 0x20,
                // which is UI_MODE_NIGHT_YES.
                when (uiMode and UI_MODE_NIGHT_MASK) {
                    UI_MODE_NIGHT_NO -> "nightmode_disabled"
                    UI_MODE_NIGHT_YES -> "nightmode_enabled"
                    else -> "nightmode_undefined"
                }
            }
        }
    }

}

/** Night mode is reported from Android Q, where the system dark theme came in. */
private fun uiStyleRequirement(): AttributeCollector.Requirement = AttributeCollector.MinSdk(android.os.Build.VERSION_CODES.Q)
