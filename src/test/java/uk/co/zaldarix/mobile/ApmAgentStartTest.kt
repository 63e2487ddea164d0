package uk.co.zaldarix.mobile

import android.app.Activity
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.agent.AgentRuntime
import app.util3.DynatraceTracker
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import org.robolectric.shadows.ShadowActivityManager
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import cookie.CookiePreferenceModel
import java.time.Instant
import kotlinx.coroutines.flow.first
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
 * application's creation), each screen's display and the taps on it, the app's actions and errors
 * in the customer's session, its crashes, the exits that the system recorded and the network state
 * from then on (its web requests: ApmAgentRequestTest); withdrawing the consent tears it down.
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
        // what a fresh collector reads, and where the app's threads are, for a run where the consent flow stalls
        val stored = runBlocking { kotlinx.coroutines.withTimeoutOrNull(2_000) { app.preferenceStorage.getCookieModelFlow().first() } }
        val appThreads = Thread.getAllStackTraces().filter { (thread, stack) -> thread != Thread.currentThread() &&
            stack.any { frame -> listOf("BankingApp", "p4.", "DynatraceTracker", "datastore", "analytics2").any { it in frame.className } } }
        throw AssertionError("the agent's started state never became $started; stored consent: $stored; app threads: " +
            appThreads.map { (thread, stack) -> "${thread.name} ${thread.state} ${stack.take(12).toList()}" })
    }

    /** The event that the runtime stores, once one matches. */
    private fun tracked(matches: (JSONObject) -> Boolean): JSONObject {
        val events = AgentRuntime.instance!!.rumEventDispatcher.eventDatabase
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            events.all().firstOrNull(matches)?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no such event: ${events.all()}")
    }

    /** Past the agent's startup action (15 s), which the app's reports go into while it lasts. */
    private fun endTheStartupAction() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))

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
    fun aTapOnTheScreenShowingAtConsentReachesTheRuntimesTouchTracking() {
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        consent(userExperience = true)
        waitUntilAgentStarted(true)

        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, root.width / 2f, root.height / 2f, 0))
        }

        tracked { it.optString("type") == "touch" }
    }

    @Test
    fun theAppsErrorsReachTheRuntime_inItsStartupActionAndAfterIt() {
        consent(userExperience = true)
        waitUntilAgentStarted(true)
        shadowOf(Looper.getMainLooper()).idle()

        app.dynatraceWrapper.reportErrorText("Payment refused", "declined")
        endTheStartupAction()
        val startup = tracked { it.optString("name") == "App startup" }
        assertTrue(startup.toString(), startup.getJSONArray("errors").toString().contains("Payment refused: java.lang.Exception: declined"))

        app.dynatraceWrapper.reportErrorText("Transfer refused", "declined")
        tracked { it.optString("type") == "error" && it.optString("name") == "Transfer refused" }
    }

    @Test
    fun theCustomersNumberTagsTheSessionsEvents() {
        consent(userExperience = true)
        waitUntilAgentStarted(true)
        val repository = DynatraceTracker::class.java.getDeclaredField("securityRepository")
            .apply { isAccessible = true }.get(app.dynatraceWrapper) as SecurityRepository

        @Suppress("UNCHECKED_CAST")
        (SecurityRepository::class.java.getDeclaredField("customerNumberValue").apply { isAccessible = true }
            .get(repository) as MutableStateFlow<String?>).value = "12345678"
        shadowOf(Looper.getMainLooper()).idle()
        endTheStartupAction()

        val startup = tracked { it.optString("name") == "App startup" }
        assertEquals("12345678", startup.optString("user.tag"))
        assertTrue(startup.toString(), startup.getJSONObject("values").has("dev_environment"))
    }

    @Test
    fun theCrashMonitorReportsAnAnrThatTheSystemRecorded() {
        shadowOf(app.getSystemService(ActivityManager::class.java)).addApplicationExitInfo(
            ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder().setReason(ApplicationExitInfo.REASON_ANR)
                .setTimestamp(System.currentTimeMillis() - 1_000).setDescription("input dispatching timed out").build()
        )
        consent(userExperience = true)
        waitUntilAgentStarted(true)

        tracked { it.optString("type") == "anr" && it.optString("description") == "input dispatching timed out" }
    }

    @Test
    fun anUncaughtExceptionIsTheRuntimesCrashEvent_andNotOnceConsentIsWithdrawn() {
        consent(userExperience = true)
        waitUntilAgentStarted(true)

        Thread({ throw IllegalStateException("statement unreadable") }, "statements").apply { start(); join() }

        val crash = tracked { it.optString("type") == "crash" }
        assertEquals("statement unreadable", crash.getString("exception.message"))
        assertEquals("statements", crash.getString("thread.name"))

        consent(userExperience = false)
        waitUntilAgentStarted(false)
        assertEquals(null, Thread.getDefaultUncaughtExceptionHandler() as? monitoring.CrashHandler)
    }

    @Test
    fun theRuntimesMetricsRecordTheNetworkState() {
        consent(userExperience = true)
        waitUntilAgentStarted(true)

        val metrics = AgentRuntime.instance!!.metricsRepository.dataSource
        repeat(200) {
            if (metrics.all().any { it.first == "network_state" }) return
            Thread.sleep(25)
        }
        throw AssertionError("no network state was recorded: ${metrics.all()}")
    }

    @Test
    fun eventsPastTheThrottlersLimitInAMinuteAreDropped() {
        consent(userExperience = true)
        waitUntilAgentStarted(true)
        endTheStartupAction()

        repeat(150) { app.dynatraceWrapper.reportErrorText("Refused $it", "declined") }

        assertEquals(100, AgentRuntime.instance!!.rumEventDispatcher.eventDatabase.all().size)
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
