package app.proto

import android.util.Size
import app.face.FaceAnalyzer.FaceResult.Processed
import app.face.FaceAnalyzer.FaceResult.Processed.FaceCheck
import app.face.FaceAnalyzer.FaceResult.Processed.FaceIqasResult
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.UserAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FaceCaptureStrategyTest {

    private fun frame() = object : Frame {
        override val imageSize = Size(4, 4)
        override val imageFormat = 0
        override val rotationDegrees = 0
        override val imageBytes = ByteArray(0)
        override fun close() {}
    }

    private fun result(vararg passed: FaceCheck) =
        Processed(faceIqasResult = FaceIqasResult.createDefault(), passedFaceChecks = passed.toList(), licenseExpired = false)

    @Test
    fun autoSmile_asksForASmile_andCapturesTheSmilingFrame() {
        val strategy = AutoSmileFaceStrategy()
        val neutral = frame()
        val smiling = frame()

        assertEquals(UserAction.Face.SMILE, strategy.onFaceResult(neutral, result(FaceCheck.IS_FACE_FOUND)))
        assertNull(strategy.frame)

        assertEquals(UserAction.NONE, strategy.onFaceResult(smiling, result(FaceCheck.IS_FACE_FOUND, FaceCheck.IS_SMILING)))
        assertSame(smiling, strategy.frame)

        strategy.reset()
        assertNull(strategy.frame)
    }

    @Test
    fun manualCapture_alwaysAsksForTheButton_andAutoCapturesAtOnce() {
        assertEquals(UserAction.Face.PRESS_MANUAL_BUTTON, FaceAnalyzerStub().onFaceResult(frame(), result()))

        val auto = AutoFaceStrategy()
        val captured = frame()
        assertEquals(UserAction.NONE, auto.onFaceResult(captured, result()))
        assertSame(captured, auto.frame)
    }
}
