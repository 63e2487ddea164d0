/*
 * FaceCaptureStrategy that ignores the frame and result and always asks for the manual capture
 * button.
 */
package app.proto

import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.UserAction
import app.face.FaceAnalyzer.FaceResult.Processed

class FaceAnalyzerStub : FaceCaptureStrategy {
    override fun onFaceResult(frame: Frame, renbedexFaceAnalyzerResult: Processed): UserAction.Face.PRESS_MANUAL_BUTTON {
        return UserAction.Face.PRESS_MANUAL_BUTTON
    }
}
