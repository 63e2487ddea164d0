// Stand-in glue of the capture SDK's face detection (the SDK is not served by the registry): how the
// face analysis (app/face/FaceAnalyzer) reads the app's ML Kit face detector (facedetect.FaceDetector):
// the faces found, as detection.DetectedFace, and the exception a detection failed with.
package app.face

import detection.DetectedFace
import facedetect.FaceDetector

internal val FaceDetector.DetectionResult.DetectionSuccess.faces: List<DetectedFace>
    get() = detectedFaces.map { DetectedFace.of(it) }

internal val FaceDetector.DetectionResult.DetectionError.exception: Exception
    get() = faceDetectorError
