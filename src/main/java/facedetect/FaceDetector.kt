/*
 * Runs face detection synchronously and returns either the faces found or the caught exception.
 * The client is created lazily from the factory, so the factory must be set before the first
 * detect or close.
 */
package facedetect

import com.google.android.gms.tasks.Tasks
import g8.d

class FaceDetector() {

  sealed class DetectionResult {
    class DetectionSuccess(val detectedFaces: List<g8.a_2>) : DetectionResult()
    class DetectionError(val faceDetectorError: Exception) : DetectionResult()
  }

  internal var factory: FaceDetectorFactory = FaceDetectorFactory()

  private val detector: d by lazy { factory.createClient() }

  fun detect(inputImage: e8.a_2): DetectionResult =
    try {
      // Tasks.await blocks the calling thread. Any failure, including a call from the main thread,
      // is returned as DetectionError.
      val faces = Tasks.await(detector.T(inputImage))
      DetectionResult.DetectionSuccess(faces)
    } catch (e: Exception) {
      DetectionResult.DetectionError(e)
    }

  fun close() {
    runCatching { detector.close() }
  }
}
