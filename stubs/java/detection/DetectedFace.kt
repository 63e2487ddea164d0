// Stand-in for the capture SDK's DetectedFace (the SDK is not served by the registry; the SDK's
// files import it under this package): one face the face detector found, as the face analysis
// reads it: its box, head angles (pitch, yaw, roll, in degrees) and the eyes-open and smile
// confidences (0..1, null when not classified). of reads it from the ML Kit face (g8.a_2).
package detection

import android.graphics.Rect

data class DetectedFace(
    val boundingBox: Rect,
    val pitchAngle: Float,
    val yawAngle: Float,
    val rollAngle: Float,
    val leftEyeOpenConfidence: Float?,
    val rightEyeOpenConfidence: Float?,
    val smileConfidence: Float?
) {
    companion object {
        @JvmStatic
        fun of(face: g8.a_2): DetectedFace = DetectedFace(
            boundingBox = face.boundingBox,
            pitchAngle = face.headEulerAngleX,
            yawAngle = face.headEulerAngleY,
            rollAngle = face.headEulerAngleZ,
            leftEyeOpenConfidence = face.leftEyeOpenProbability,
            rightEyeOpenConfidence = face.rightEyeOpenProbability,
            smileConfidence = face.smilingProbability
        )
    }
}
