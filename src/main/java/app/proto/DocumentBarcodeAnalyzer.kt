/*
 * Runs document analysis on every frame, adds barcode analysis, and merges both into a
 * CombinedControllerResult. The document step finishes before the barcode step starts, because
 * each coroutineScope call returns only when its work is done. The barcode result is kept between
 * frames, so once it reports UserAction.NONE the barcode analyzer is no longer called and that
 * result is reused.
 */
package app.proto

import android.content.Context
import com.lanlazo.renbedex.barcode.BarcodeAnalysisSettings
import com.lanlazo.renbedex.barcode.RenbeDexBarcodeDetector
import com.lanlazo.renbedex.controller.RenbeDexController
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.UserAction
import com.lanlazo.renbedex.document.DocumentAnalysisSettings
import kotlinx.coroutines.coroutineScope

class DocumentBarcodeAnalyzer : FrameAnalyzer {

    private val settings: RenbeDexSettings
    private val documentController: DocumentFrameAnalyzer
    private val barcodeController: BarcodeFrameAnalyzer
    private val barcodeDetector: RenbeDexBarcodeDetector
    /**
     * Null until the barcode analyzer first runs; after that it holds the latest barcode result
     * across calls to analyze.
     */
    private var barcodeResult: BarcodeResult? = null

    constructor(activityContext: Context, settings: RenbeDexSettings, license: String) {
        this.settings = settings
        documentController = DocumentFrameAnalyzer(
            activityContext, settings.d_3.a,
            license,
        )
        barcodeController = BarcodeFrameAnalyzer(
            activityContext, settings.d_3.c,
            license,
        )
        barcodeDetector = RenbeDexBarcodeDetector(license)
    }

    /**
     * Takes ready-made analyzers and a detector instead of building them from a context and
     * license.
     */
    constructor(
        settings: RenbeDexSettings,
        documentController: DocumentFrameAnalyzer,
        barcodeController: BarcodeFrameAnalyzer,
        barcodeDetector: RenbeDexBarcodeDetector,
    ) {
        this.settings = settings
        this.documentController = documentController
        this.barcodeController = barcodeController
        this.barcodeDetector = barcodeDetector
    }

    override suspend fun analyze(frame: Frame): ActionResult {
        // The cast throws ClassCastException if the document analyzer returns any other result
        // type.
        val documentResult: DocumentResult =
            coroutineScope { documentController.analyze(frame) as DocumentResult }
        coroutineScope {
            // True when no barcode result exists yet or the last one still asks the user to act,
            // so barcode work stops once a result reaches NONE.
            if (barcodeResult?.action != UserAction.NONE) {
                val isDetected: kotlin.Boolean
                // For barcode type 64 the barcode controller only runs once the detector finds a barcode
                if (BarcodeAnalysisSettings.getType(settings.d_3.c) != 64) {
                    isDetected = true
                } else {
                    // A detector Failure aborts the frame with ScanFailureException rather than
                    // counting as not detected.
                    val processed: RenbeDexBarcodeDetector.Result = barcodeDetector.detect(frame)
                    isDetected = when (processed) {
                        is RenbeDexBarcodeDetector.Result.Processed -> processed.isDetected

                        is RenbeDexBarcodeDetector.Result.Failure -> throw ScanFailureException(
                            RenbeDexController.b_2.c_2(
                                processed
                            )
                        )
                    }
                }
                // When nothing is detected, the previous barcode result, possibly null, stays in
                // place.
                if (isDetected) barcodeResult = barcodeController.analyze(frame) as BarcodeResult
            }
        }
        // A finished document still reports Barcode.NOT_FOUND when barcode extraction is REQUIRED
        // and the barcode is not done. For example, document NONE with barcodeResult still null
        // yields NOT_FOUND.
        val action: UserAction =
            if (documentResult.action == UserAction.NONE &&
                DocumentAnalysisSettings.getBarcodeExtractionRequirement(
                    settings.d_3.a
                ) === RenbeDexSettings.Analysis.Document.ExtractionRequirement.REQUIRED &&
                barcodeResult?.action != UserAction.NONE
            ) {
                UserAction.Barcode.NOT_FOUND
            } else {
                documentResult.action
            }
        return CombinedControllerResult(action, barcodeResult, documentResult)
    }

    override fun release() {
        documentController.release()
        barcodeController.release()
    }
}
