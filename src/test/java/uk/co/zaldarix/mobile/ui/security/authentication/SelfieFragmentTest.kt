package uk.co.zaldarix.mobile.ui.security.authentication

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.binding2.SyneTraSelfieCaptureBinding
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.giveDataConnection
import uk.co.zaldarix.mobile.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SelfieFragmentTest {

    @Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    @Test
    fun afterCapture_pausingAndResuming_doesNotObserveTheCameraFeedbackAgain() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fragment = SelfieFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val feedback = SyneTraSelfieCaptureBinding.bind(fragment.requireView()).mitekCameraView.feedbackResult

        ViewModelProvider(fragment)[SelfieViewModel::class.java].handleSelfieData(ByteArray(16) { it.toByte() }, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the capture did not stop the feedback", feedback.hasObservers())

        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(feedback.hasObservers())
    }
}
