package uk.co.zaldarix.mobile

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.agent.AgentRuntime
import cookie.CookiePreferenceModel
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.giveDataConnection
import tracking.SegmentDispatcher
import tracking.SegmentType
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * BankingApp's start: once the user-experience consent is stored, its consent flow starts the APM
 * agent's runtime (app/agent/AgentRuntime), which tracks the app start (timed from the
 * application's creation), each screen's display and the taps on it from then on; withdrawing the
 * consent tears it down.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the agent it starts stays a static of this sandbox,
// not of the test classes after it in a shared JVM.
@Config(sdk = [35], instrumentedPackages = ["p4"])
class ApmAgentStartTest {

    private val app get() = RuntimeEnvironment.getApplication() as BankingApp

    /** The host has a data connection, as the start command gives it (MainActivity asks). */
    @org.junit.Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    private fun consent(userExperience: Boolean) = runBlocking {
        app.preferenceStorage.saveCookieConsent(
            CookiePreferenceModel(essential = true, userExperience = userExperience, targetAndMarketing = false, customisation = false),
            Instant.now(),
        )
    }

    private fun waitUntilAgentStarted(started: Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (app.dynatraceWrapper.started == started) return
            Thread.sleep(25)
        }
        throw AssertionError("the agent's started state never became $started")
    }

    private fun showAScreen(screen: Class<out Activity> = Activity::class.java): List<String> {
        val before = SegmentDispatcher.getInstance().sent.size
        Robolectric.buildActivity(screen).setup()
        return SegmentDispatcher.getInstance().sent.drop(before)
    }

    @Test
    fun consentStartsTheAgent_whichReportsTheAppStartAndTheMainScreensDisplay() {
        consent(userExperience = true)
        waitUntilAgentStarted(true)

        val sent = showAScreen(MainActivity::class.java)

        val appStart = sent.single { it.startsWith("et=${SegmentType.APP_START.code}&na=MainActivity&") }
        assertTrue(appStart, Regex("&t0=(\\d+)&").find(appStart)!!.groupValues[1].toLong() < 60_000)
        assertTrue(sent.toString(), sent.any { it.startsWith("et=${SegmentType.DISPLAY.code}&na=MainActivity&") })
    }

    @Test
    fun aTapOnTheAppsScreenReachesTheRuntimesTouchTracking() {
        consent(userExperience = true)
        waitUntilAgentStarted(true)
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView

        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, root.width / 2f, root.height / 2f, 0))
        }

        val events = AgentRuntime.instance!!.rumEventDispatcher.eventDatabase
        repeat(200) {
            if (events.all().any { it.optString("type") == "touch" }) return
            Thread.sleep(25)
        }
        throw AssertionError("no touch was tracked: ${events.all()}")
    }

    @Test
    fun withdrawnConsentStopsTheAgent_andNoDisplayIsTrackedAfter() {
        consent(userExperience = true)
        waitUntilAgentStarted(true)
        consent(userExperience = false)
        waitUntilAgentStarted(false)
        assertNull(AgentRuntime.instance)

        val sent = showAScreen()

        assertEquals(emptyList<String>(), sent)
    }
}
