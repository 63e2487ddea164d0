package touch.interaction

import agent.startup.RumEventDispatcher
import android.view.MotionEvent
import android.widget.Button
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.agent.SessionProvider
import datasource.MetricsData
import datasource.ServerConfigurationDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import metrics.SessionInformationMetrics
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rules.AppContextHolder
import rules.BarcodeControllerResult
import rules.BaseComposeFragment3
import time.TimeProvider
import touch.tracking.UserInteractionLogger
import touch.tracking.UserInteractionTracker
import tracking.AccountItemMapper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TouchInteractionHandlerTest {

    private val sent = mutableListOf<JSONObject>()

    private val dispatcher = object : RumEventDispatcher {
        override fun sendSessionEvent(jsonObject: JSONObject, sessionInformationMetrics: SessionInformationMetrics, eventContext: Array<Any>) {
            sent += jsonObject
        }
        override fun sendEventWithDuration(jsonObject: JSONObject, startTimestamp: Long, duration: Long, sessionInformationMetrics: SessionInformationMetrics, isApiReported: Boolean, eventContext: Array<Any>) = Unit
        override fun sendMetrics(jsonObject: JSONObject, startTimestamp: Long, sessionInformationMetrics: SessionInformationMetrics, metricsData: MetricsData) = Unit
    }

    private val session = object : SessionProvider {
        override val sessionData = SessionInformationMetrics("s1", "d1", "u1", "android", true, "test", true)
    }

    private fun registry(enabled: Boolean) = InteractionHandlerRegistry(
        CoroutineScope(Dispatchers.Unconfined),
        UserInteractionLogger(),
        UserInteractionTracker(dispatcher, session, object : TimeProvider { override fun now() = 42L }),
        BaseComposeFragment3(AppContextHolder(AccountItemMapper()), BarcodeControllerResult()),
        ServerConfigurationDataSource(ServerConfigurationDataSource.ServerConfiguration(userInteractionsEnabledForTouches = enabled)),
    )

    private fun tapOnButton(registry: InteractionHandlerRegistry): Button {
        val root = FrameLayout(RuntimeEnvironment.getApplication())
        val button = Button(root.context).apply { contentDescription = "Pay" }
        root.addView(button, FrameLayout.LayoutParams(200, 100))
        val exactly400 = android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY)
        root.measure(exactly400, exactly400)
        root.layout(0, 0, 400, 400)
        val handler = registry.getHandler(InteractionHandler.HandlerType.TOUCH) as TouchInteractionHandler
        handler.handleTouchEvent(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50f, 50f, 0))
        handler.completeInteraction(root, null)
        return button
    }

    @Test
    fun aTapIsTrackedAsAnInteractionWithTheViewItFellOn() {
        tapOnButton(registry(enabled = true))

        assertEquals(1, sent.size)
        assertEquals("Pay", sent.single().getString("name"))
        assertEquals(42L, sent.single().getLong("timestamp"))
    }

    @Test
    fun noInteractionIsTrackedWhenTheServerTurnsTouchesOff() {
        tapOnButton(registry(enabled = false))

        assertTrue(sent.isEmpty())
    }

    @Test
    fun theRegistryHandsOutOneTouchHandler() {
        val registry = registry(enabled = true)

        assertTrue(registry.getHandler(InteractionHandler.HandlerType.TOUCH) === registry.getTouchHandler())
    }
}
