// Stand-in for the capture SDK's RenbeDexDocumentAnalyzer (the SDK is not served by the registry):
// the document analysis of one frame. The licence is checked first (h, for the document feature);
// with a licence that does not pass, every frame fails with License. This stand-in has no document
// detector: a processed frame is measured for brightness only (mean luma of NV21/GRAY frames,
// 50..220 passes), so a frame never passes the other checks and nothing is extracted.
package com.lanlazo.renbedex.document

import android.content.Context
import android.graphics.ImageFormat
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.LicenseException
import com.lanlazo.renbedex.core.DocumentExtraction
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.a_2
import com.lanlazo.renbedex.core.g
import com.lanlazo.renbedex.core.h
import com.lanlazo.renbedex.core.k

class RenbeDexDocumentAnalyzer(
    context: Context,
    private val settings: RenbeDexSettings.Analysis.Document,
    license: String
) {
    private val licenseError: String? = try {
        h.a.a(license, k.DOCUMENT.c())
        null
    } catch (e: LicenseException) {
        e.message ?: "License"
    }
    private val licenseExpired: Boolean = licenseError == null && h.a.b(license)

    fun analyze(frame: Frame): Result {
        licenseError?.let { return Result.Failure.License(it) }
        val passed = mutableListOf<Result.Processed.DocumentCheck>()
        val luma = if (frame.imageFormat == ImageFormat.NV21 || frame.imageFormat == a_2.GRAY.c()) g.b(frame) else null
        if (luma != null) {
            if (luma >= 50) passed += Result.Processed.DocumentCheck.IS_WITHIN_MIN_BRIGHTNESS
            if (luma <= 220) passed += Result.Processed.DocumentCheck.IS_WITHIN_MAX_BRIGHTNESS
        }
        return Result.Processed(
            passedDocumentChecks = passed,
            skippedDocumentChecks = if (luma == null) {
                listOf(
                    Result.Processed.DocumentCheck.IS_WITHIN_MIN_BRIGHTNESS,
                    Result.Processed.DocumentCheck.IS_WITHIN_MAX_BRIGHTNESS
                )
            } else emptyList(),
            extraction = null,
            documentIqasResult = Result.Processed.DocumentIqasResult(luma),
            fourCorners = emptyArray(),
            glareCorners = emptyArray(),
            licenseExpired = licenseExpired
        )
    }

    fun release() = Unit

    sealed class Result {
        class Processed(
            val passedDocumentChecks: List<DocumentCheck>,
            val skippedDocumentChecks: List<DocumentCheck>,
            val extraction: DocumentExtraction?,
            val documentIqasResult: DocumentIqasResult?,
            val fourCorners: Array<IntArray>,
            val glareCorners: Array<IntArray>,
            val licenseExpired: Boolean
        ) : Result() {
            enum class DocumentCheck {
                IS_WITHIN_MIN_SHARPNESS,
                IS_WITHIN_MIN_BRIGHTNESS,
                IS_WITHIN_MAX_BRIGHTNESS,
                IS_WITHIN_MIN_FOUR_CORNER_CONFIDENCE,
                IS_WITHIN_MIN_PADDING,
                IS_WITHIN_MIN_HORIZONTAL_FILL,
                IS_WITHIN_MAX_SKEW_ANGLE,
                IS_WITHIN_MAX_ROTATION_ANGLE,
                IS_WITHIN_MAX_BUSY_BACKGROUND,
                IS_WITHIN_MIN_CONTRAST,
                IS_WITHIN_MAX_GLARE,
                IS_CORRECT_DOCUMENT,
                IS_WITHIN_MIN_EXTRACTION_CONFIDENCE
            }

            /** The raw measurements of the frame (only the brightness is measured here). */
            class DocumentIqasResult(val luma: Int?)
        }

        sealed class Failure : Result() {
            class License(val reason: String) : Failure()
            object ProcessingFailure : Failure()
        }
    }
}
