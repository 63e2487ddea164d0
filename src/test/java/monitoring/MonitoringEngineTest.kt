package monitoring

import android.app.Application
import app.callbacks2.EngagementCallback
import app.callbacks2.MonitoringErrorType
import monitoring.params.MonitoringInitParamsInternal
import monitoring.result.EngagementResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MonitoringEngineTest {

    private val context = RuntimeEnvironment.getApplication()

    private class Recorder : EngagementCallback {
        var error: MonitoringErrorType? = null
        override fun onSuccess(result: EngagementResult) {}
        override fun onError(errorType: MonitoringErrorType, exception: Exception?) {
            error = errorType
        }
    }

    @Test
    fun anEngagementRequestBeforeASuccessfulInitFailsAsNotInitialized() {
        val engine = MonitoringEngine()
        assertFalse(engine.init(MonitoringInitParamsInternal(context, "", "install-1")))

        val recorder = Recorder()
        engine.getEngagement(context, null, null, null, recorder, false)

        assertEquals(MonitoringErrorType.NOT_INITIALIZED, recorder.error)
    }
}
