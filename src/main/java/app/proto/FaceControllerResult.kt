package app.proto

import app.face.FaceAnalyzer.FaceResult.Processed.FaceIqasResult
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.UserAction

/**
 * Result of an analysis operation on a single face frame: the frame to keep, the checks that
 * failed and where the face lies in the frame.
 */
class FaceControllerResult(
    val frame: Frame,
    action: UserAction,
    val faceIqasResult: FaceIqasResult?,
    val failedFaceChecks: List<UserAction>,
    val faceBoundsInFrame: Array<IntArray>,
    val isLicenseExpired: Boolean
) : ActionResult(action)
