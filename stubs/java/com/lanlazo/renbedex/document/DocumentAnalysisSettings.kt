// Stand-in for the capture SDK's DocumentAnalysisSettings (the SDK is not served by the registry):
// the document analysis settings of a capture (analysisSettings), with the SDK's helpers that read
// them: the ranked checks (all of them, in the SDK's order, when unset), the document type (which
// must be set), the extraction requirements (NONE when unset), whether extraction outranks image
// quality, enhanced manual capture and redaction of optional data are on (off when unset), the
// trigger (which must be set) and the orientation to capture in (the device's when unset).
package com.lanlazo.renbedex.document

import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.d

class DocumentAnalysisSettings(val analysisSettings: RenbeDexSettings.Analysis.Document) {
    companion object {
        @JvmStatic
        fun getPrioritizedIqaChecks(advanced: RenbeDexSettings.Analysis.Document.Advanced): List<d> =
            advanced.iqaChecks?.takeIf { it.isNotEmpty() } ?: d.values().toList()

        @JvmStatic
        fun requireDocType(advanced: RenbeDexSettings.Analysis.Document.Advanced): RenbeDexSettings.Analysis.Document.DocType =
            advanced.docType ?: throw IllegalArgumentException("Required parameter 'docType' is missing from RenbeDexSettings")

        @JvmStatic
        fun getDocumentExtractionRequirement(settings: RenbeDexSettings.Analysis.Document): RenbeDexSettings.Analysis.Document.ExtractionRequirement =
            settings.extractionRequirement ?: RenbeDexSettings.Analysis.Document.ExtractionRequirement.NONE

        @JvmStatic
        fun getBarcodeExtractionRequirement(settings: RenbeDexSettings.Analysis.Document): RenbeDexSettings.Analysis.Document.ExtractionRequirement =
            settings.barcodeExtractionRequirement ?: RenbeDexSettings.Analysis.Document.ExtractionRequirement.NONE

        @JvmStatic
        fun shouldPrioritizeDocumentExtractionOverImageQuality(settings: RenbeDexSettings.Analysis.Document): Boolean =
            settings.prioritizeExtraction ?: false

        @JvmStatic
        fun requireTrigger(settings: RenbeDexSettings.Analysis.Document): RenbeDexSettings.Analysis.Document.Trigger =
            settings.trigger ?: throw IllegalArgumentException("Required parameter 'trigger' is missing from RenbeDexSettings")

        @JvmStatic
        fun shouldEnableEnhancedManual(settings: RenbeDexSettings.Analysis.Document): Boolean =
            settings.enhancedManual ?: false

        @JvmStatic
        fun shouldRedactOptionalData(settings: RenbeDexSettings.Analysis.Document): Boolean =
            settings.redactOptionalData ?: false

        @JvmStatic
        fun getOrientation(settings: RenbeDexSettings.Analysis.Document, deviceOrientation: Int): Int =
            settings.orientation ?: deviceOrientation
    }
}
