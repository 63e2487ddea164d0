// Stand-in for helpers of the capture SDK (the SDK is not served by the registry; its files import
// them under this package): whether the capture of a use case is automatic (its trigger is set and
// not MANUAL) or manual only (its trigger is MANUAL). Face and barcode read their own triggers,
// every other use case the document trigger.
package analysis

import com.lanlazo.renbedex.core.RenbeDexSettings

private fun RenbeDexSettings.Analysis.triggerName(useCase: RenbeDexSettings.b_2): String? = when (useCase) {
    RenbeDexSettings.b_2.FACE -> face.trigger?.name
    RenbeDexSettings.b_2.BARCODE -> barcode.trigger?.name
    else -> document.trigger?.name
}

fun RenbeDexSettings.Analysis.isAutoCapture(useCase: RenbeDexSettings.b_2): Boolean =
    triggerName(useCase).let { it != null && it != "MANUAL" }

fun RenbeDexSettings.Analysis.isManualOnly(useCase: RenbeDexSettings.b_2): Boolean =
    triggerName(useCase) == "MANUAL"
