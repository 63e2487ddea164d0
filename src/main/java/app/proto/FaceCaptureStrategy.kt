package app.proto

import app.face.FaceAnalyzer.FaceResult.Processed
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.UserAction

/**
 * What a face capture does once the face has held still for the capture delay: the action it asks
 * for, and the frame it captured when that action is [UserAction.NONE].
 */
interface FaceCaptureStrategy {
    val frame: Frame?
        get() = null

    fun onFaceResult(frame: Frame, renbedexFaceAnalyzerResult: Processed): UserAction

    fun reset() {}
}

/** Captures the first frame that reaches it. */
class AutoFaceStrategy : FaceCaptureStrategy {
    override var frame: Frame? = null
        private set

    override fun onFaceResult(frame: Frame, renbedexFaceAnalyzerResult: Processed): UserAction {
        this.frame = frame
        return UserAction.NONE
    }

    override fun reset() {
        frame = null
    }
}

/** Asks for a smile and captures the first frame in which the face smiles. */
class AutoSmileFaceStrategy : FaceCaptureStrategy {
    override var frame: Frame? = null
        private set

    override fun onFaceResult(frame: Frame, renbedexFaceAnalyzerResult: Processed): UserAction {
        if (Processed.FaceCheck.IS_SMILING !in renbedexFaceAnalyzerResult.passedFaceChecks) {
            return UserAction.Face.SMILE
        }
        this.frame = frame
        return UserAction.NONE
    }

    override fun reset() {
        frame = null
    }
}
