package facedetect

import android.graphics.Bitmap
import android.graphics.Color
import facedetect.FaceDetector.DetectionResult
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The selfie check's face detection (FaceDetector) through the ML Kit face detector's stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FaceDetectorTest {

    /** A grey picture with one skin-coloured oval, [w] by [h], centred. */
    private fun picture(w: Int, h: Int): e8.a_2 {
        val size = 200
        val pixels = IntArray(size * size) { i ->
            val dx = (i % size - size / 2) / (w / 2.0)
            val dy = (i / size - size / 2) / (h / 2.0)
            if (dx * dx + dy * dy <= 1.0) Color.rgb(224, 172, 140) else Color.rgb(128, 128, 128)
        }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
        return e8.a_2.a(bitmap, 0)
    }

    /** Off the main thread, as the capture's analysis runs it (the detector's result is awaited). */
    private fun detectOffMain(detector: FaceDetector, image: e8.a_2): DetectionResult {
        val pool = Executors.newSingleThreadExecutor()
        try {
            return pool.submit<DetectionResult> { detector.detect(image) }.get()
        } finally {
            pool.shutdown()
        }
    }

    @Test
    fun detect_findsTheFaceInTheFrame_andFailsOnceClosed() {
        val detector = FaceDetector()

        val found = detectOffMain(detector, picture(120, 160)) as DetectionResult.DetectionSuccess
        assertEquals(1, found.detectedFaces.size)
        val box = found.detectedFaces[0].boundingBox
        assertTrue("face box $box", box.centerX() in 90..110 && box.centerY() in 90..110)

        val none = detectOffMain(detector, picture(10, 10)) as DetectionResult.DetectionSuccess
        assertTrue(none.detectedFaces.isEmpty())

        detector.close()
        assertTrue(detectOffMain(detector, picture(120, 160)) is DetectionResult.DetectionError)
    }
}
