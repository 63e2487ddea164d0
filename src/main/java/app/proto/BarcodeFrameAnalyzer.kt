/*
 * Wraps a barcode analyzer behind FrameAnalyzer: each frame is analyzed, a processed result
 * becomes a BarcodeControllerResult and a failure is thrown as ScanFailureException. The secondary
 * constructor builds the wrapped analyzer from context, settings and license, and release() passes
 * through to it.
 */
package app.proto

import android.content.Context
import com.lanlazo.renbedex.barcode.RenbeDexBarcodeAnalyzer
import com.lanlazo.renbedex.controller.RenbeDexController
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.UserAction

class BarcodeFrameAnalyzer(val analyzer: RenbeDexBarcodeAnalyzer) : FrameAnalyzer {

    /**
     * Lets callers pass settings and a license instead of a ready analyzer.
     */
    constructor(
        activityContext: Context,
        barcodeSettings: RenbeDexSettings.Analysis.Barcode,
        license: String
    ) : this(
        RenbeDexBarcodeAnalyzer(
            activityContext,
            barcodeSettings,
            license
        )
    )

    override suspend fun analyze(frame: Frame): ControllerResult {

        val result = analyzer.analyze(frame)
        return when (result) {
            is RenbeDexBarcodeAnalyzer.Result.Processed -> {
                // Both parts of the barcode have to be present to accept it
                return if (result.barcode?.a() != null && result.barcode?.b() != null) {
                    // UserAction.NONE marks an accepted barcode. Otherwise NOT_FOUND is returned
                    // without a barcode, and licenseExpired is passed through in both cases.
                    BarcodeControllerResult(UserAction.NONE,
                        result.barcode,
                        result.licenseExpired)
                } else BarcodeControllerResult(UserAction.Barcode.NOT_FOUND,
                    licenseExpired = result.licenseExpired)
            }
            is RenbeDexBarcodeAnalyzer.Result.Failure -> {
                throw ScanFailureException(RenbeDexController.b_2.b_3(result))
            }
        }

    }

    override fun release() {
        analyzer.release()
    }
}
