// Stand-in for the capture SDK's RenbeDexController (the SDK is not served by the registry): drives
// a capture over the frames a camera hands it. Each frame is analysed for the capture's use case and
// the outcome goes to the listener as feedback (the action the user should take), a final frame (the
// captured image with its warnings and the MiBi data), or an error.
// Face: the app's own face analysis (RenbeDexFaceAnalyzer over app/face/FaceAnalyzer) gives the
// checks a frame passed; the first of the ranked checks that failed (resolveRequiredChecks) becomes
// the prompt (app/proto/FaceIqaKt). Once every check passes the face must hold still for the capture
// delay (resolveCaptureDelay); then AUTO captures, AUTO_SMILE captures once the face smiles, MANUAL
// asks for the manual button. Document and barcode frames go to their analyzers. A failure is
// reported once, and analysis stops. captureManually captures the last frame analysed.
// The types the app reads are kept under their names: FrameResult and d (the final frame:
// d.a_2 barcode, d.b_2 document, d.c_2 face), FeedbackResult, ErrorResult and b_2 (the errors:
// b_2.g face, b_2.b_3 barcode, b_2.c_2 barcode detection, b_2.d document), and Container.
package com.lanlazo.renbedex.controller

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import app.face.FaceAnalyzer
import app.face.resolveCaptureDelay
import app.face.resolveRequiredChecks
import app.proto.filterChecks
import app.proto.toUserAction
import com.lanlazo.renbedex.barcode.RenbeDexBarcodeAnalyzer
import com.lanlazo.renbedex.barcode.RenbeDexBarcodeDetector
import com.lanlazo.renbedex.core.Barcode
import com.lanlazo.renbedex.core.DocumentClassification
import com.lanlazo.renbedex.core.DocumentExtraction
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.MibiData
import com.lanlazo.renbedex.core.RenbeDexMibiData
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.UserAction
import com.lanlazo.renbedex.core.a_2 as FrameFormat
import com.lanlazo.renbedex.core.g as Images
import com.lanlazo.renbedex.document.RenbeDexDocumentAnalyzer
import com.lanlazo.renbedex.face.RenbeDexFaceAnalyzer
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class RenbeDexController(
    context: Context,
    private val settings: RenbeDexSettings,
    private val listener: Listener
) {
    /** Where the outcomes of the analysis go. */
    interface Listener {
        fun onFeedback(result: FeedbackResult)

        fun onFinalFrame(result: FrameResult)

        fun onError(error: ErrorResult)
    }

    private val appContext: Context = context.applicationContext

    private val faceAnalyzer: RenbeDexFaceAnalyzer? =
        if (settings.useCase == RenbeDexSettings.b_2.FACE) RenbeDexFaceAnalyzer(settings.analysis.face, settings.license) else null

    private val documentAnalyzer: RenbeDexDocumentAnalyzer? = when (settings.useCase) {
        RenbeDexSettings.b_2.CHECK_FRONT, RenbeDexSettings.b_2.CHECK_BACK, RenbeDexSettings.b_2.ID_FRONT,
        RenbeDexSettings.b_2.ID_BACK, RenbeDexSettings.b_2.PASSPORT, RenbeDexSettings.b_2.GENERIC_DOCUMENT ->
            RenbeDexDocumentAnalyzer(context, settings.analysis.document, settings.license)
        else -> null
    }

    private val barcodeAnalyzer: RenbeDexBarcodeAnalyzer? =
        if (settings.useCase == RenbeDexSettings.b_2.BARCODE) RenbeDexBarcodeAnalyzer(context, settings.analysis.barcode, settings.license) else null

    private var holdStartedAtMillis = 0L
    private var lastFrame: Frame? = null
    private var lastWarnings: List<UserAction> = emptyList()
    private var lastLicenseExpired = false
    private var done = false

    /** Analyses one frame; frames that come after a capture or a failure are ignored. */
    @Synchronized
    fun analyze(frame: Frame) {
        if (done) return
        lastFrame = frame
        when {
            faceAnalyzer != null -> analyzeFace(faceAnalyzer, frame)
            documentAnalyzer != null -> analyzeDocument(documentAnalyzer, frame)
            barcodeAnalyzer != null -> analyzeBarcode(barcodeAnalyzer, frame)
        }
    }

    /** Captures the last frame analysed (the manual button), whatever its checks gave. */
    @Synchronized
    fun captureManually() {
        if (done) return
        val frame = lastFrame ?: return
        capture(frame, lastWarnings, lastLicenseExpired)
    }

    fun release() {
        synchronized(this) { done = true }
        faceAnalyzer?.release()
        documentAnalyzer?.release()
        barcodeAnalyzer?.release()
    }

    private fun analyzeFace(analyzer: RenbeDexFaceAnalyzer, frame: Frame) {
        when (val result = analyzer.analyze(frame)) {
            is RenbeDexFaceAnalyzer.Result.Failure -> fail(ErrorResult.FaceAnalysisError(result))
            is RenbeDexFaceAnalyzer.Result.Processed -> {
                val face = settings.analysis.face
                val trigger = face.c() ?: RenbeDexSettings.Analysis.Face.a_2.AUTO
                val passed = result.processed.passedFaceChecks
                val failedChecks = filterChecks(face.a.resolveRequiredChecks(), passed)
                val warnings = failedChecks.map { it.toUserAction() }
                lastWarnings = warnings
                lastLicenseExpired = result.licenseExpired
                val action: UserAction = if (failedChecks.isNotEmpty()) {
                    holdStartedAtMillis = 0L
                    warnings.first()
                } else {
                    val now = System.currentTimeMillis()
                    if (holdStartedAtMillis == 0L) {
                        holdStartedAtMillis = now
                        UserAction.Face.HOLD_STILL
                    } else if (now > holdStartedAtMillis + face.a.resolveCaptureDelay(trigger)) {
                        when (trigger) {
                            RenbeDexSettings.Analysis.Face.a_2.MANUAL -> UserAction.Face.PRESS_MANUAL_BUTTON
                            RenbeDexSettings.Analysis.Face.a_2.AUTO_SMILE ->
                                if (FaceAnalyzer.FaceResult.Processed.FaceCheck.IS_SMILING in passed) UserAction.NONE else UserAction.Face.SMILE
                            RenbeDexSettings.Analysis.Face.a_2.AUTO -> UserAction.NONE
                        }
                    } else {
                        UserAction.Face.HOLD_STILL
                    }
                }
                listener.onFeedback(FeedbackResult(action, warnings, FrameStats(result.luma), result.faceBoundingBox))
                if (action == UserAction.NONE) {
                    capture(frame, warnings, result.licenseExpired)
                }
            }
        }
    }

    private fun analyzeDocument(analyzer: RenbeDexDocumentAnalyzer, frame: Frame) {
        when (val result = analyzer.analyze(frame)) {
            is RenbeDexDocumentAnalyzer.Result.Failure -> fail(b_2.d(result))
            is RenbeDexDocumentAnalyzer.Result.Processed -> {
                val failed = { check: RenbeDexDocumentAnalyzer.Result.Processed.DocumentCheck ->
                    check !in result.skippedDocumentChecks && check !in result.passedDocumentChecks
                }
                val warnings = mutableListOf<UserAction>()
                if (failed(RenbeDexDocumentAnalyzer.Result.Processed.DocumentCheck.IS_WITHIN_MIN_BRIGHTNESS)) warnings += UserAction.Document.TOO_DARK
                if (failed(RenbeDexDocumentAnalyzer.Result.Processed.DocumentCheck.IS_WITHIN_MAX_BRIGHTNESS)) warnings += UserAction.Document.TOO_BRIGHT
                val action = warnings.firstOrNull() ?: UserAction.Document.NOT_FOUND
                lastWarnings = listOf(action) + warnings.drop(1)
                lastLicenseExpired = result.licenseExpired
                listener.onFeedback(FeedbackResult(action, lastWarnings, FrameStats(result.documentIqasResult?.luma), result.fourCorners))
            }
        }
    }

    private fun analyzeBarcode(analyzer: RenbeDexBarcodeAnalyzer, frame: Frame) {
        when (val result = analyzer.analyze(frame)) {
            is RenbeDexBarcodeAnalyzer.Result.Failure -> fail(b_2.b_3(result))
            is RenbeDexBarcodeAnalyzer.Result.Processed -> {
                lastLicenseExpired = result.licenseExpired
                val barcode = result.barcode
                if (barcode?.a() != null && barcode.b() != null) {
                    lastWarnings = emptyList()
                    listener.onFeedback(FeedbackResult(UserAction.NONE, emptyList(), null, barcode.b()))
                    done = true
                    listener.onFinalFrame(
                        d.a_2(toJpeg(frame), barcode, emptyList(), MibiData.getMibiData(appContext), result.licenseExpired, null)
                    )
                } else {
                    lastWarnings = listOf(UserAction.Barcode.NOT_FOUND)
                    listener.onFeedback(FeedbackResult(UserAction.Barcode.NOT_FOUND, lastWarnings, null, null))
                }
            }
        }
    }

    private fun capture(frame: Frame, warnings: List<UserAction>, licenseExpired: Boolean) {
        done = true
        val jpeg = toJpeg(frame)
        val mibi = MibiData.getMibiData(appContext)
        val result: FrameResult = when {
            faceAnalyzer != null -> d.c_2(jpeg, warnings, mibi, licenseExpired, null, null)
            documentAnalyzer != null -> d.b_2(jpeg, null, null, null, warnings, mibi, licenseExpired, null)
            else -> d.a_2(jpeg, null, warnings, mibi, licenseExpired, null)
        }
        listener.onFinalFrame(result)
    }

    private fun fail(error: ErrorResult) {
        done = true
        listener.onError(error)
    }

    /** The frame as JPEG at the capture's quality (90 when unset). */
    private fun toJpeg(frame: Frame): ByteArray {
        val quality = settings.analysis.e()?.takeIf { it in 1..100 } ?: 90
        val width = frame.imageSize.width
        val height = frame.imageSize.height
        val out = ByteArrayOutputStream()
        when (frame.imageFormat) {
            ImageFormat.JPEG -> return frame.imageBytes
            ImageFormat.NV21 -> YuvImage(frame.imageBytes, ImageFormat.NV21, width, height, null)
                .compressToJpeg(Rect(0, 0, width, height), quality, out)
            else -> {
                val rgba = if (frame.imageFormat == FrameFormat.GRAY.c()) Images.e(frame) else frame.imageBytes
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba))
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            }
        }
        return out.toByteArray()
    }

    /** A final frame. FaceAnalysis gives the JPEG (b) and the RTS (e) of a face capture. */
    sealed interface FrameResult {
        interface FaceAnalysis : FrameResult {
            fun b(): ByteArray

            fun e(): String?
        }

        interface DocumentAnalysis : FrameResult

        interface BarcodeAnalysis : FrameResult
    }

    /** The final frames under their obfuscated names, read by app/capture/RenbeDexResults.toFinalResult. */
    sealed class d : FrameResult {
        /** Barcode: b JPEG, a barcode, f warnings, d MiBi data, c licence expired, e RTS. */
        class a_2(
            private val jpeg: ByteArray,
            private val barcode: Barcode?,
            private val warnings: List<UserAction>,
            private val mibiData: RenbeDexMibiData,
            private val licenseExpired: Boolean,
            private val rts: String?
        ) : d(), FrameResult.BarcodeAnalysis {
            fun b(): ByteArray = jpeg
            fun a(): Barcode? = barcode
            fun f(): List<UserAction> = warnings
            fun d(): RenbeDexMibiData = mibiData
            fun c(): Boolean = licenseExpired
            fun e(): String? = rts
        }

        /**
         * Document: d JPEG, c extraction, b classification, a barcode, h warnings, f MiBi data,
         * e licence expired, g RTS.
         */
        class b_2(
            private val jpeg: ByteArray,
            private val extraction: DocumentExtraction?,
            private val classification: DocumentClassification?,
            private val barcode: Barcode?,
            private val warnings: List<UserAction>,
            private val mibiData: RenbeDexMibiData,
            private val licenseExpired: Boolean,
            private val rts: String?
        ) : d(), FrameResult.DocumentAnalysis {
            fun d(): ByteArray = jpeg
            fun c(): DocumentExtraction? = extraction
            fun b(): DocumentClassification? = classification
            fun a(): Barcode? = barcode
            fun h(): List<UserAction> = warnings
            fun f(): RenbeDexMibiData = mibiData
            fun e(): Boolean = licenseExpired
            fun g(): String? = rts
        }

        /** Face: b JPEG, f warnings, d MiBi data, c licence expired, e RTS, a AI-based RTS. */
        class c_2(
            private val jpeg: ByteArray,
            private val warnings: List<UserAction>,
            private val mibiData: RenbeDexMibiData,
            private val licenseExpired: Boolean,
            private val rts: String?,
            private val aiBasedRts: ByteArray?
        ) : d(), FrameResult.FaceAnalysis {
            override fun b(): ByteArray = jpeg
            fun f(): List<UserAction> = warnings
            fun d(): RenbeDexMibiData = mibiData
            fun c(): Boolean = licenseExpired
            override fun e(): String? = rts
            fun a(): ByteArray? = aiBasedRts
        }
    }

    /** What the user should do now (also d()), with the frame's other warnings, its luma and the subject's corners. */
    class FeedbackResult(
        val userAction: UserAction,
        val events: List<UserAction>,
        val frameStats: FrameStats?,
        val boundingBox: Array<IntArray>?
    ) {
        fun d(): UserAction = userAction

        override fun toString(): String = "FeedbackResult(userAction=$userAction, events=$events)"
    }

    class FrameStats(val luma: Int?)

    /** Why the analysis stopped. */
    sealed class ErrorResult : b_2 {
        open class FaceAnalysisError(val failure: RenbeDexFaceAnalyzer.Result.Failure) : ErrorResult()

        open class DocumentAnalysisError(val failure: RenbeDexDocumentAnalyzer.Result.Failure) : ErrorResult()

        open class BarcodeAnalysisError(val failure: RenbeDexBarcodeAnalyzer.Result.Failure) : ErrorResult()

        open class BarcodeDetectionError(val failure: RenbeDexBarcodeDetector.Result.Failure) : ErrorResult()

        override fun toString(): String = javaClass.simpleName
    }

    /** The errors under their obfuscated names, as the app's analyzers raise them. */
    sealed interface b_2 {
        class g internal constructor(error: FaceAnalyzer.FaceResult.Error) :
            ErrorResult.FaceAnalysisError(RenbeDexFaceAnalyzer.Result.Failure.of(error))

        class b_3(failure: RenbeDexBarcodeAnalyzer.Result.Failure) : ErrorResult.BarcodeAnalysisError(failure)

        class c_2(failure: RenbeDexBarcodeDetector.Result.Failure) : ErrorResult.BarcodeDetectionError(failure)

        class d(failure: RenbeDexDocumentAnalyzer.Result.Failure) : ErrorResult.DocumentAnalysisError(failure)
    }

    /** A compressed capture: the JPEG and its RTS. */
    class Container(val jpegImage: ByteArray, val rts: String?)
}
