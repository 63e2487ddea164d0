// Stand-in for the capture SDK's BarcodeAnalysisSettings (the SDK is not served by the registry):
// helpers that read a capture's barcode settings: the barcode type looked for (0, any, when unset),
// the orientation to capture in (the device's when unset) and the trigger (which must be set).
package com.lanlazo.renbedex.barcode

import com.lanlazo.renbedex.core.RenbeDexSettings

object BarcodeAnalysisSettings {
    @JvmStatic
    fun getType(settings: RenbeDexSettings.Analysis.Barcode): Int = settings.type ?: 0

    @JvmStatic
    fun getOrientation(settings: RenbeDexSettings.Analysis.Barcode, deviceOrientation: Int): Int =
        settings.orientation ?: deviceOrientation

    @JvmStatic
    fun requireTrigger(settings: RenbeDexSettings.Analysis.Barcode): RenbeDexSettings.Analysis.Barcode.Trigger =
        settings.trigger ?: throw IllegalArgumentException("Required parameter 'trigger' is missing from RenbeDexSettings")
}
