// Stand-in for the capture SDK's RenbeDexFaceAnalyzer (the SDK is not served by the registry): the
// face analysis of one frame, done by the app's own analyzer (app/face/FaceAnalyzer, which checks
// the licence first and, with a licence that does not pass, fails every frame with License). A
// processed frame gives the face checks it passed and its measurements; a failure is one of the
// SDK's face-analysis failures.
package com.lanlazo.renbedex.face

import app.face.FaceAnalyzer
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.RenbeDexSettings

class RenbeDexFaceAnalyzer(settings: RenbeDexSettings.Analysis.Face, license: String) {
    private val analyzer = FaceAnalyzer(settings, license)

    fun analyze(frame: Frame): Result = when (val result = analyzer.analyze(frame)) {
        is FaceAnalyzer.FaceResult.Processed -> Result.Processed(result)
        is FaceAnalyzer.FaceResult.Error -> Result.Failure.of(result)
    }

    fun release() {
        analyzer.reset()
    }

    sealed class Result {
        class Processed internal constructor(internal val processed: FaceAnalyzer.FaceResult.Processed) : Result() {
            val licenseExpired: Boolean
                get() = processed.licenseExpired

            /** The frame's mean luma, when it was measured. */
            val luma: Int?
                get() = processed.faceIqasResult.luma

            /** The face's corners, clockwise from the top left (empty when not one face). */
            val faceBoundingBox: Array<IntArray>
                get() = processed.faceBoundingBox
        }

        sealed class Failure : Result() {
            class License(val reason: String) : Failure()
            object Interrupted : Failure()
            object ExecutionFailure : Failure()
            object UnknownFailure : Failure()
            object InternalFailure : Failure()
            object ProcessingFailure : Failure()
            object Unsupported : Failure()

            companion object {
                internal fun of(error: FaceAnalyzer.FaceResult.Error): Failure = when (error) {
                    is FaceAnalyzer.FaceResult.Error.License -> License(error.reason)
                    FaceAnalyzer.FaceResult.Error.Interrupted -> Interrupted
                    FaceAnalyzer.FaceResult.Error.ExecutionFailure -> ExecutionFailure
                    FaceAnalyzer.FaceResult.Error.UnknownFailure -> UnknownFailure
                    FaceAnalyzer.FaceResult.Error.InternalFailure -> InternalFailure
                    FaceAnalyzer.FaceResult.Error.ProcessingFailure -> ProcessingFailure
                    FaceAnalyzer.FaceResult.Error.Unsupported -> Unsupported
                }
            }
        }
    }
}
