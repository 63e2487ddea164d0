/*
 * Runs face detection on camera frames and turns each outcome into either a typed error or a
 * processed result that lists the quality checks the face passed. `analyze` first consults the
 * license state captured at construction, then converts the frame to an image, runs the detector
 * and, on success, hands the faces and an optional luma value to `buildResult`. `buildResult`
 * measures a single face against thresholds from `settings`, and each failing check writes a
 * diagnostic entry into `faceAnalysisUxp`. `flushUxp` then logs that batch only when it differs
 * from the previous one. `nextLuma` and `reset` share a frame counter, and `reset` also closes the
 * detector.
 */
package app.face

import android.graphics.ImageFormat
import android.graphics.Rect
import android.util.Size
import app.error2.ErrorWithCode
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.LicenseException
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.MibiData
import com.lanlazo.renbedex.core.g
import com.lanlazo.renbedex.core.h
import com.lanlazo.renbedex.core.k
import detection.DetectedFace
import facedetect.FaceDetector
import facedetect.FaceDetector.DetectionResult
import facedetect.toImage
import java.util.concurrent.ExecutionException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import org.json.JSONObject

class FaceAnalyzer constructor(
    private val settings: RenbeDexSettings.Analysis.Face,
    license: String,
    private val faceDetector: FaceDetector
) {
    /**
     * Builds its own `FaceDetector`, so `reset` closes an instance this analyzer owns.
     */
    constructor(settings: RenbeDexSettings.Analysis.Face, license: String) : this(
        settings = settings,
        license = license,
        faceDetector = FaceDetector()
    )

    companion object {
        // Number of initial successful detections, counted since construction or `reset`, for
        // which luma is not read.
        const val LUMA_CALCULATION_INTERVAL = 4
        // Scales the width ratio to parts per thousand, so a face half the frame width gives a
        // fill of 500.
        const val PROBABILITY_MULTIPLIER_MAXIMUM = 1000
        // Rounded values at or below this are reported as 0.
        const val MIN_MEANINGFUL_CONFIDENCE = 0.05f
        // An `ErrorWithCode` carrying this code maps to `Unsupported`; any other code maps to
        // `InternalFailure`.
        const val UNSUPPORTED_ERROR_CODE = 14
        // Keys under which failing measurements are put into `faceAnalysisUxp`; `UXP_FAIL_SMILING`
        // is written for every single-face result, whether or not the smile check passes.
        const val UXP_FAIL_MAX_ANGLE = "FAIMA"
        const val UXP_FAIL_MIN_PADDING = "FAIMP"
        const val UXP_FAIL_MIN_FILL = "FAIMF"
        const val UXP_FAIL_EYES_OPEN = "FAIEO"
        const val UXP_FAIL_SMILING = "FAISC"
        // Face-count keys; exactly one of these three is written per `buildResult` call.
        const val UXP_FACE_AN_INSUFFICIENT_FACES = "FAINF"
        const val UXP_FACE_AN_MORE_FACES_FOUND = "FAMFF"
        const val UXP_FACE_AN_SUFFICIENT_FACES = "FAISF"
        // Code logged together with the whole serialized `faceAnalysisUxp` batch.
        const val UXP_FACE_FORMAT_AN = "FFAAF"
        // Codes logged on their own, one for each error path in `analyze`.
        const val UXP_ERROR_FACE_AN_LICENSE = "EFALF"
        const val UXP_ERROR_FACE_AN_INVALID_IMAGE = "EFAII"
        const val UXP_ERROR_FACE_AN_UNKNOWN_FAILURE = "EFADP"
        const val UXP_ERROR_FACE_AN_INTERRUPTED = "EFADN"
        const val UXP_ERROR_FACE_AN_FACE_DET_EXECUTION_FAILURE = "EFAFDE"
        const val UXP_ERROR_FACE_AN_INTERNAL_FAILURE = "EFADI"
        const val UXP_ERROR_FACE_AN_DETECTION_UNSUPPORTED = "EFADD"
    }

    /**
     * Entries gathered during one `buildResult` call; `flushUxp` replaces this object after every
     * call.
     */
    private var faceAnalysisUxp = JSONObject()
    /**
     * The last batch handed to `flushUxp`, including an empty one, used to suppress logging of
     * identical consecutive batches.
     */
    private var previousUxp = JSONObject()

    private val log = MibiData.a.f()

    sealed class FaceResult {
        // Being a data class with an array property, its equality compares `faceBoundingBox` by
        // reference, not by content.
        data class Processed(
            val faceIqasResult: FaceIqasResult,
            val passedFaceChecks: List<FaceCheck> = emptyList(),
            val faceBoundingBox: Array<IntArray> = arrayOf(),
            val licenseExpired: Boolean
        ) : FaceResult() {
            /**
             * Raw measurements of the single detected face; fill is in parts per thousand of frame
             * width, padding is in pixels, and confidences are on a 0 to 1 scale.
             */
            data class FaceIqasResult(
                val faceBoundingBox: Rect,
                val horizontalFill: Float,
                val padding: Int,
                val pitchAngle: Float,
                val yawAngle: Float,
                val rollAngle: Float,
                val leftEyeOpenConfidence: Float,
                val rightEyeOpenConfidence: Float,
                val smileConfidence: Float,
                val luma: Int? = null
            ) {
                companion object {
                    @JvmStatic
                    fun createDefault() = FaceIqasResult(
                        faceBoundingBox = Rect(),
                        horizontalFill = 0f,
                        padding = 0,
                        pitchAngle = 0f,
                        yawAngle = 0f,
                        rollAngle = 0f,
                        leftEyeOpenConfidence = 0f,
                        rightEyeOpenConfidence = 0f,
                        smileConfidence = 0f
                    )
                }
            }

            /**
             * `passedFaceChecks` holds only the checks that passed, so a missing entry means
             * failed or not evaluated.
             */
            enum class FaceCheck {
                IS_FACE_WITHIN_MIN_PADDING,
                IS_FACE_WITHIN_MIN_FILL,
                IS_FACE_WITHIN_MAX_ANGLE,
                IS_FACE_FOUND,
                IS_SINGLE_FACE_DETECTED,
                IS_WITH_EYES_OPEN,
                IS_SMILING
            }
        }

        // `License` carries the exception message from construction; the other cases come from
        // `mapError`, or from `analyze` for `ProcessingFailure`.
        sealed class Error : FaceResult() {
            object Interrupted : Error()
            object ExecutionFailure : Error()
            object UnknownFailure : Error()
            object InternalFailure : Error()
            object ProcessingFailure : Error()
            object Unsupported : Error()
            data class License(val reason: String) : Error()
        }
    }

    private val licenseError: String?
    private var licenseValid: Boolean = false

    /**
     * If either call throws `LicenseException`, its message becomes `licenseError` and
     * `licenseValid` keeps its last value; if both return normally, `licenseError` is null. A
     * `LicenseException` with a null message also leaves `licenseError` null.
     */
    init {
        licenseError = try {
            h.a.a(
                license,
                k.FACE.c()
            )
            licenseValid = h.a.b(license)
            null
        } catch (e: LicenseException) {
            e.message
        }
    }

    private fun flushUxp() {
        // Logs nothing for an empty batch or one whose keys and values all equal the previous
        // batch. Because the previous batch is still replaced afterward, A, empty, A logs A twice.
        if (faceAnalysisUxp.length() > 0 && !sameJson(faceAnalysisUxp, previousUxp)) {
            log.b(
                UXP_FACE_FORMAT_AN,
                faceAnalysisUxp.toString()
            )
        }
        previousUxp = faceAnalysisUxp
        faceAnalysisUxp = JSONObject()
    }

    /**
     * Example: a 240-pixel-wide box in a 480-pixel-wide frame gives 0.5 × 1000 = 500. A frame
     * width of 0 yields Infinity or NaN through float division, not an exception.
     */
    private fun calculateFillRatio(boundingBoxWidth: Int, frameWidth: Int): Float =
        ((boundingBoxWidth.toFloat() / frameWidth.toFloat()) *
                PROBABILITY_MULTIPLIER_MAXIMUM)

    /**
     * Distance from the box to the nearest frame edge. Example: a 480×640 frame with box left 40,
     * top 100, right 400, bottom 500 gives distances 40, 100, 80 and 140, so 40. A box reaching
     * past an edge gives a negative distance, which is clamped to 0.
     */
    private fun calculateMinPadding(faceBoxRect: Rect, frameSize: Size): Int {
        val minDistance = listOf(
            faceBoxRect.left,
            faceBoxRect.top,
            frameSize.width - faceBoxRect.right,
            frameSize.height - faceBoxRect.bottom
        ).sorted().first()
        return max(minDistance, 0)
    }

    // Width and height trade places when the frame is rotated by a quarter turn
    private fun adjustForRotation(frameWidth: Int, frameHeight: Int, rotationAdjustment: Int): Size =
        if (rotationAdjustment != 90 && rotationAdjustment != 270) {
            // Any value other than exactly 90 or 270, including 180 or -90, keeps the original
            // order.
            Size(frameWidth, frameHeight)
        } else {
            Size(frameHeight, frameWidth)
        }

    fun analyze(frame: Frame): FaceResult {
        // A stored license error short-circuits the call, so the frame is never converted and the
        // detector never runs.
        return licenseError?.let { licenseMessage ->
            log.b(UXP_ERROR_FACE_AN_LICENSE)
            FaceResult.Error.License(licenseMessage)
        } ?: run {
            // Convert frame to image
            val yuvImage = frame.toImage()
            val result = if (yuvImage != null) {
                val detectionResult = faceDetector.detect(yuvImage)
                when (detectionResult) {
                    is DetectionResult.DetectionError -> {
                        // The error is logged here, then returned as the result.
                        val error = mapError(detectionResult)
                        logError(error)
                        error
                    }
                    is DetectionResult.DetectionSuccess -> {
                        // Called only on successful detections, so failed frames do not advance
                        // the luma counter.
                        val luma = nextLuma(frame)
                        buildResult(detectionResult.faces, frame.imageSize, frame.rotationDegrees, luma)
                    }
                }
            } else {
                // Conversion returned null; no detection is attempted and no uxp batch is flushed.
                log.b(UXP_ERROR_FACE_AN_INVALID_IMAGE)
                FaceResult.Error.ProcessingFailure
            }
            result
        }
    }

    // Luma is skipped for the first frames after a reset
    fun nextLuma(frame: Frame): Int? {
        // After four calls the counter stays at 4, so every later call reads luma; only `reset`
        // sets it back to 0.
        return if (frameCounter < LUMA_CALCULATION_INTERVAL) {
            frameCounter++
            null
        } else readLuma(frame)
    }

    private var frameCounter = 0
    fun readLuma(frame: Frame): Int? {
        // Only NV21 frames are passed to `g.b`; any other format gives null luma.
        return if (frame.imageFormat == ImageFormat.NV21) {
            g.b(frame)
        } else {
            null
        }
    }

    fun buildResult(
        detectedFaces: List<DetectedFace>,
        imageSize: Size,
        rotationDegrees: Int,
        luma: Int?
    ): FaceResult.Processed = when (detectedFaces.size) {
        // No face: default measurements, no passed checks and an empty corner array.
        0 -> {
            faceAnalysisUxp.put(UXP_FACE_AN_INSUFFICIENT_FACES, 0)
            FaceResult.Processed(
                faceIqasResult = FaceResult.Processed.FaceIqasResult.createDefault().copy(luma = luma),
                licenseExpired = licenseValid
            )
        }
        1 -> {
            val sourceRect = imageSize
            // Fill and padding are measured against the rotated frame size, for example 640×480
            // becomes 480×640 at 90 degrees, while the box coordinates are used unchanged.
            val sourceSize = adjustForRotation(sourceRect.width, sourceRect.height, rotationDegrees)
            val passedFaceChecks = mutableListOf(
                FaceResult.Processed.FaceCheck.IS_FACE_FOUND,
                FaceResult.Processed.FaceCheck.IS_SINGLE_FACE_DETECTED
            )
            val firstFace = detectedFaces.first()
            val faceBoxRect = firstFace.boundingBox
            val pitch = firstFace.pitchAngle
            val yaw = firstFace.yawAngle
            val roll = firstFace.rollAngle
            // Missing eye or smile confidences count as 0, which fails any positive threshold.
            val leftEyeConfidence = firstFace.leftEyeOpenConfidence
                ?: 0f
            val rightEyeConfidence = firstFace.rightEyeOpenConfidence
                ?: 0f
            val smileProbability = (firstFace.smileConfidence
                ?: 0f)
            val horizontalFill =
                calculateFillRatio(faceBoxRect.width(), sourceSize.width)
            val padding =
                calculateMinPadding(faceBoxRect, sourceSize)

            // Each key is written with `put`, so within one call a key holds one value; the check
            // helpers below add more keys only on failure.
            faceAnalysisUxp.put(UXP_FACE_AN_SUFFICIENT_FACES, 1)
            faceAnalysisUxp.put(UXP_FAIL_SMILING, smileProbability.roundConfidence())
            if (checkMinFill(horizontalFill)) {
                passedFaceChecks.add(FaceResult.Processed.FaceCheck.IS_FACE_WITHIN_MIN_FILL)
            }
            if (checkMinPadding(padding)) {
                passedFaceChecks.add(FaceResult.Processed.FaceCheck.IS_FACE_WITHIN_MIN_PADDING)
            }
            if (checkMaxAngle(pitch, yaw, roll)) {
                passedFaceChecks.add(FaceResult.Processed.FaceCheck.IS_FACE_WITHIN_MAX_ANGLE)
            }
            if (checkEyesOpen(leftEyeConfidence, rightEyeConfidence)) {
                passedFaceChecks.add(FaceResult.Processed.FaceCheck.IS_WITH_EYES_OPEN)
            }
            if (isSmileSufficient(smileProbability)) {
                passedFaceChecks.add(FaceResult.Processed.FaceCheck.IS_SMILING)
            }
            val faceIqasResult = FaceResult.Processed.FaceIqasResult(
                faceBoundingBox = faceBoxRect,
                horizontalFill = horizontalFill,
                padding = padding,
                pitchAngle = pitch,
                yawAngle = yaw,
                rollAngle = roll,
                leftEyeOpenConfidence = leftEyeConfidence,
                rightEyeOpenConfidence = rightEyeConfidence,
                smileConfidence = smileProbability,
                luma = luma
            )
            FaceResult.Processed(
                faceIqasResult = faceIqasResult,
                passedFaceChecks = passedFaceChecks,
                // Corners clockwise from the top left
                faceBoundingBox = arrayOf(
                    intArrayOf(faceBoxRect.left, faceBoxRect.top),
                    intArrayOf(faceBoxRect.right, faceBoxRect.top),
                    intArrayOf(faceBoxRect.right, faceBoxRect.bottom),
                    intArrayOf(faceBoxRect.left, faceBoxRect.bottom)
                ),
                licenseExpired = licenseValid
            )
        }
        else -> {
            // More than one face: only `IS_FACE_FOUND` passes and the count is recorded as a
            // string, with no measurements taken.
            faceAnalysisUxp.put(UXP_FACE_AN_MORE_FACES_FOUND, detectedFaces.size.toString())
            FaceResult.Processed(
                faceIqasResult = FaceResult.Processed.FaceIqasResult.createDefault().copy(luma = luma),
                passedFaceChecks = listOf(FaceResult.Processed.FaceCheck.IS_FACE_FOUND),
                licenseExpired = licenseValid
            )
        }

    }.also { flushUxp() }

    private fun checkMinFill(horizontalFill: Float): Boolean {
        // `minFillAmount` is compared on the same parts-per-thousand scale as
        // `calculateFillRatio`; the failing fill is stored as a string.
        return (horizontalFill >= settings.a.minFillAmount).also {
            if (!it) {
                faceAnalysisUxp.put(
                    UXP_FAIL_MIN_FILL, horizontalFill.toString()
                )
            }
        }
    }

    private fun checkMinPadding(padding: Int): Boolean {
        return (padding >= settings.a.minPaddingAmount).also {
            if (!it) {
                faceAnalysisUxp.put(
                    UXP_FAIL_MIN_PADDING, padding
                )
            }
        }
    }

    private fun checkMaxAngle(pitch: Float, yaw: Float, roll: Float): Boolean {
        // Uses the largest absolute angle; for example, pitch -12, yaw 25 and roll 3 give 25,
        // compared with `maxAngle` inclusively.
        val angle = max(abs(pitch), max(abs(yaw), abs(roll)))
        return (angle <= settings.a.maxAngle).also {
            if (!it) {
                faceAnalysisUxp.put(
                    UXP_FAIL_MAX_ANGLE, angle.roundConfidence()
                )
            }
        }
    }

    private fun checkEyesOpen(leftEye: Float, rightEye: Float): Boolean {
        // The setting is in thousandths, so 600 becomes 0.6. Both eyes must reach it, and a
        // failure records the lower of the two.
        val limit = settings.a.minEyeOpenConfidence / 1000f
        val eyesOpen = (leftEye >= limit) && (rightEye >= limit)
        if (!eyesOpen) {
            faceAnalysisUxp.put(
                UXP_FAIL_EYES_OPEN, min(leftEye, rightEye).roundConfidence()
            )
        }
        return eyesOpen
    }

    private fun isSmileSufficient(smileProbability: Float): Boolean {
        // Same thousandths scale as the eye setting; this check writes no failure entry.
        return smileProbability >= settings.a.minSmileConfidence / 1000f
    }

    private fun mapError(error: DetectionResult.DetectionError): FaceResult.Error {
        // Checks are tried in this order, so an exception matching several types takes the first
        // matching branch.
        return when (val ex = error.exception) {
            is ErrorWithCode -> {
                if (ex.code == UNSUPPORTED_ERROR_CODE) {
                    FaceResult.Error.Unsupported
                } else {
                    FaceResult.Error.InternalFailure
                }
            }
            is IllegalStateException -> {
                FaceResult.Error.InternalFailure
            }
            is ExecutionException -> {
                FaceResult.Error.ExecutionFailure
            }
            is InterruptedException -> {
                FaceResult.Error.Interrupted
            }
            else -> {
                FaceResult.Error.UnknownFailure
            }
        }
    }

    /**
     * Equal when both objects have the same key count and every key of `uxp` is present in
     * `previousUxp` with an equal value according to `equals`.
     */
    private fun sameJson(uxp: JSONObject, previousUxp: JSONObject): Boolean {
        if (uxp.length() != previousUxp.length()) return false
        val keys = uxp.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (previousUxp.has(key)) {
                if (uxp[key] != previousUxp[key]) {
                    return false
                }
            } else return false
        }
        return true
    }

    private fun logError(faceAnalyzerError: FaceResult.Error) {
        // `ProcessingFailure` and `License` reach the empty branch, but `mapError` never returns
        // them; they are logged where `analyze` creates them.
        when (faceAnalyzerError) {
            is FaceResult.Error.UnknownFailure -> log.b(UXP_ERROR_FACE_AN_UNKNOWN_FAILURE)
            is FaceResult.Error.Interrupted -> log.b(UXP_ERROR_FACE_AN_INTERRUPTED)
            is FaceResult.Error.ExecutionFailure -> log.b(UXP_ERROR_FACE_AN_FACE_DET_EXECUTION_FAILURE)
            is FaceResult.Error.InternalFailure -> log.b(UXP_ERROR_FACE_AN_INTERNAL_FAILURE)
            is FaceResult.Error.Unsupported -> log.b(UXP_ERROR_FACE_AN_DETECTION_UNSUPPORTED)
            else -> Unit
        }
    }

    private fun Float.roundConfidence(): Float {
        // Rounds to two decimals and then zeroes small values. For example, 0.047 becomes 0.05,
        // which drops to 0, while 0.456 becomes 0.46. `kotlin.math.round` sends exact halves to
        // the even neighbor. The same rounding is applied to angles in degrees.
        val value = MIN_MEANINGFUL_CONFIDENCE
        var roundedConfidence =
            (round(this * 100.0f) / 100.0f)
        if (roundedConfidence <= value) {
            roundedConfidence = 0.0f
        }
        return roundedConfidence
    }

    internal fun reset() {
        // Closes the detector and restarts luma skipping; `faceAnalysisUxp` and `previousUxp` are
        // left as they are.
        faceDetector.close()
        frameCounter = 0
    }
}
