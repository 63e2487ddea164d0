// Stand-in for the SDK's masking services (the SDK is not served by the registry). Coordinates:
// while coordinate masking is on (start options or setCoordinatesMasking), every touch and gesture
// point is sent as 0,0. Text: with element-values masking on, the values, typed characters,
// clipboard text and ids of the elements whose ids are in the masking list (and of the password
// ids) are removed; ids in the disable list are never masked.
package com.meltatec.client.android.sdk.common.core.masking

import com.meltatec.client.android.sdk.common.collection.collectors.gestures.GestureLocation
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchLocation
import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.common.core.Utils

internal class CoordinatesMaskingService(private val configurationRepository: ConfigurationRepository) {
    private val isMasking: Boolean
        get() = configurationRepository.getBoolean(ConfigurationRepository.ENABLE_COORDINATES_MASKING)

    fun maskTouch(touchLocation: TouchLocation): TouchLocation =
        if (isMasking) TouchLocation(0, 0) else touchLocation

    fun maskGesture(gestureLocation: GestureLocation): GestureLocation =
        if (isMasking) GestureLocation(0f, 0f) else gestureLocation
}

internal class TextMaskingService(
    private val configurationRepository: ConfigurationRepository,
    private val utils: Utils
) {
    private fun isMasked(elementId: String?): Boolean {
        val id = elementId ?: return false
        if (id in configurationRepository.getStringList(ConfigurationRepository.PASSWORD_ID_MASKING_LIST)) return true
        if (!configurationRepository.getBoolean(ConfigurationRepository.ENABLE_ELEMENT_VALUES_MASKING)) return false
        if (id in configurationRepository.getStringList(ConfigurationRepository.ELEMENT_VALUES_DISABLE_MASKING_LIST)) return false
        return id in configurationRepository.getStringList(ConfigurationRepository.ELEMENT_VALUES_MASKING_LIST)
    }

    fun maskInputs(elementId: String?, value: String): String = if (isMasked(elementId)) "" else value

    /**
     * A masked element's characters all become '*'; a deletion stays '\b'.
     */
    fun maskKeys(elementId: String?, character: Char): Char =
        if (character != '\b' && isMasked(elementId)) '*' else character

    fun maskClipBoardText(elementId: String?, text: String): String = if (isMasked(elementId)) "" else text

    /**
     * Private-data elements (text fields) lose their value whenever element-values masking is on,
     * unless their id is in the disable list; other elements follow the masking list.
     */
    fun maskIfEnabled(
        elementId: String,
        value: String,
        isRemovePrivateData: Boolean = false,
        isTextView: Boolean = false
    ): String {
        if (isMasked(elementId)) return ""
        val maskingOn = configurationRepository.getBoolean(ConfigurationRepository.ENABLE_ELEMENT_VALUES_MASKING)
        val exempt = elementId in configurationRepository.getStringList(ConfigurationRepository.ELEMENT_VALUES_DISABLE_MASKING_LIST)
        return if (isRemovePrivateData && isTextView && maskingOn && !exempt) "" else value
    }
}
