/*
 * Turns the document analyzer's output for one frame into a DocumentControllerResult. Failed
 * image-quality checks are ranked, the highest-ranked check that was not skipped becomes the user
 * action, and all of them become warnings. Extraction settings can then add MRZ_NOT_FOUND or let a
 * successful extraction clear the failures. Enhanced manual capture replaces an empty action with
 * PRESS_MANUAL_BUTTON. The steps run in a fixed order because each one reads the action the
 * earlier ones left, and a Failure result is thrown rather than returned.
 */
package app.proto

import android.content.Context
import com.lanlazo.renbedex.controller.RenbeDexController
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.RenbeDexSettings.Analysis.Document.ExtractionRequirement
import com.lanlazo.renbedex.core.RenbeDexSettings.Analysis.Document.Trigger
import com.lanlazo.renbedex.core.UserAction
import com.lanlazo.renbedex.core.UserAction.Document
import com.lanlazo.renbedex.core.UserAction.NONE
import com.lanlazo.renbedex.document.DocumentAnalysisSettings
import com.lanlazo.renbedex.document.RenbeDexDocumentAnalyzer

/**
 * Runs the on-device document analyzer on a frame and turns its result into a controller result.
 */
class DocumentFrameAnalyzer(
    activityContext: Context,
    val settings: RenbeDexSettings.Analysis.Document,
    val license: String,
    val requireRawIqaResults: Boolean = true,
    val analyzer: RenbeDexDocumentAnalyzer = RenbeDexDocumentAnalyzer(activityContext, settings, license)
) : FrameAnalyzer {

    override suspend fun analyze(frame: Frame): ControllerResult {
        val result = analyzer.analyze(frame)
        return when (result) {
            is RenbeDexDocumentAnalyzer.Result.Failure -> throw ScanFailureException(RenbeDexController.b_2.d(result))
            is RenbeDexDocumentAnalyzer.Result.Processed -> {
                // The order of this list decides which failed check becomes the user action, since
                // getFailedChecks keeps the order and the first remaining check wins.
                val rankedIqaChecks =
                    DocumentAnalysisSettings.getPrioritizedIqaChecks(settings.a)
                val failedChecks = getFailedChecks(rankedIqaChecks, result.passedDocumentChecks)
                var mostImportantFailedIqa: UserAction = NONE
                var warnings: List<UserAction> = emptyList()
                if (failedChecks.isNotEmpty()) {
                    // Skipped checks are hidden from the user but still count as failures. For
                    // example, if SHARP_ENOUGH is the only failure and its check was skipped, the
                    // filtered list is empty, the action becomes NOT_FOUND, and warnings stays
                    // empty until the step below.
                    failedChecks.filterNot { isCheckSkipped(it, result.skippedDocumentChecks) }
                        .let { checks ->
                            mostImportantFailedIqa =
                                checks.firstOrNull()?.toUserAction() ?: Document.NOT_FOUND
                            warnings = checks.map { it.toUserAction() }
                        }
                }

                // If extraction is required AND document type not resulted in an MRZ code accept as
                // invalid and if a more important qualityCheck has not failed then print the MRZ_NOT_FOUND warning message.
                if (DocumentAnalysisSettings.requireDocType(settings.a).d() &&
                    DocumentAnalysisSettings.getDocumentExtractionRequirement(settings) == ExtractionRequirement.REQUIRED
                ) {
                    // The empty let yields Unit, which is not null, so the run block executes only
                    // when the extraction or its c() is null.
                    result.extraction?.c()?.let {}
                        ?: run {
                            if (mostImportantFailedIqa == NONE) {
                                mostImportantFailedIqa = Document.MRZ_NOT_FOUND
                            }
                        }
                }

                // Makes sure a non-NONE action also appears as a warning; the all-skipped case
                // above ends with warnings = [NOT_FOUND].
                if (mostImportantFailedIqa != NONE && warnings.isEmpty()) {
                    warnings = listOf(mostImportantFailedIqa)
                }

                // if extraction is prioritized, a successful extraction overrides failed quality checks
                if (DocumentAnalysisSettings.shouldPrioritizeDocumentExtractionOverImageQuality(
                        settings
                    )
                ) {
                    // A non-null c() clears any failed check, while a null one sets MRZ_NOT_FOUND
                    // only when nothing else failed.
                    result.extraction?.c()?.let {
                        mostImportantFailedIqa = NONE
                    } ?: run {
                        if (mostImportantFailedIqa == NONE) {
                            mostImportantFailedIqa = Document.MRZ_NOT_FOUND
                        }
                    }
                    // Warnings are cleared only together with the action, so failed checks
                    // outranked by a successful extraction leave no warnings behind.
                    if (mostImportantFailedIqa == NONE) {
                        warnings = emptyList()
                    }
                }

                // if no qualityCheck failed + manual capture with enhanced manual -> show capture button
                if (mostImportantFailedIqa == NONE &&
                    DocumentAnalysisSettings.requireTrigger(settings) == Trigger.MANUAL &&
                    DocumentAnalysisSettings.shouldEnableEnhancedManual(settings)
                ) {
                    // This line is reached only when no check failed or extraction overrode the
                    // failures, so warnings is already empty here.
                    mostImportantFailedIqa = Document.PRESS_MANUAL_BUTTON
                }
                return DocumentControllerResult(
                    userAction = mostImportantFailedIqa,
                    documentIqas = result.documentIqasResult?.takeIf { requireRawIqaResults },
                    warnings = warnings,
                    fourCorners = result.fourCorners,
                    glareCorners = result.glareCorners,
                    extraction = result.extraction?.takeIf {
                        DocumentAnalysisSettings.getDocumentExtractionRequirement(
                            settings
                        ) != ExtractionRequirement.NONE
                    },
                    licenseExpired = result.licenseExpired
                )
            }
        }
    }

    override fun release() {
        analyzer.release()
    }
}
