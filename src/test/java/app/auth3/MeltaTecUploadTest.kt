package app.auth3

import android.os.SystemClock
import android.view.MotionEvent
import co.uk.Nationwide.Mobile.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.Json
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.customer.zaltanex.ZaltaNexFragment

/**
 * The behavioural SDK as BankingApp starts it (MeltaTecSessionManager): what it collects reaches
 * the stand-in's upload service (bcwup.example) in the app's customer session. The SDK is one
 * object for its sandbox, so each test names other instrumented packages to get a sandbox (and an
 * SDK) of its own, which the app's start finds stopped.
 */
@RunWith(RobolectricTestRunner::class)
class MeltaTecUploadTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    /** The messages of the app's current customer session that the upload service received. */
    private fun MainActivity.uploads(): List<JSONObject> = synchronized(server.lock()) {
        server.data().behaviourMessages.map { JSONObject(Json.write(it)) }
    }.filter { it.optString("csid") == bridgeHandler.customerSessionId }

    private fun JSONObject.items(collector: String): List<JSONArray> =
        getJSONObject("data").optJSONArray(collector)?.let { a -> (0 until a.length()).map { a.getJSONArray(it) } } ?: emptyList()

    private fun MainActivity.tap(x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0))
        }
    }

    @Test
    @Config(sdk = [35], instrumentedPackages = ["com.meltatec.client.android.sdk.core"])
    fun touchesAndScreens_reachTheUploadService_withTheDevice_andThePassnumberScreensTouchesMasked() {
        val activity = LoggedInApp.start()
        activity.tap(120f, 300f)
        activity.resetToBlankScreen(false)
        activity.resetScreenState()
        activity.navHostFragment.navController.navigate(R.id.action_change_passnumber_fragment)
        val screen = LoggedInApp.shown<ZaltaNexFragment> { activity.navHostFragment.childFragmentManager.fragments }
        LoggedInApp.waitUntil("the passnumber screen did not resume") { screen.isResumed }
        activity.tap(120f, 300f)

        // The screen's view model tracks its page, which changes the SDK's context.
        val context = { activity.uploads().flatMap { it.items("contextChange") }
            .firstOrNull { it.getString(2) == "and:customer:zaltanex:set new passnumber" }?.getInt(0) }
        val touches = { activity.uploads().flatMap { it.items("JetpackComposeTouchEvents") } }
        LoggedInApp.waitUntil("the passnumber screen's touches were not sent", 1200) { touches().count { it.getInt(0) == context() } == 2 }

        // Touches elsewhere keep their place; on the passnumber screen they are masked (0,0).
        assertTrue(touches().any { it.getInt(0) != context() && it.getInt(5) == 120 && it.getInt(6) == 300 })
        assertEquals(listOf(0, 0, 0, 0), touches().filter { it.getInt(0) == context() }.flatMap { listOf(it.getInt(5), it.getInt(6)) })
        // The session's first message carries the device's fingerprint.
        val statics = activity.uploads().first().getJSONArray("static_fields").let { a -> (0 until a.length()).map { a.getJSONArray(it).getString(0) } }
        assertTrue(statics.containsAll(listOf("device_fingerprint", "display", "main_lang", "time_zone")))
    }

    @Test
    @Config(sdk = [35], instrumentedPackages = ["com.meltatec.client.android.sdk.backend"])
    fun anUploadTheServiceRefuses_isSentAgain() {
        synchronized(server.lock()) { server.data().settings.behaviourOutages = 1 }
        val activity = LoggedInApp.start(logIn = false)

        // The session's first message, refused once, arrives on the next try.
        LoggedInApp.waitUntil("the refused message was not sent again", 1200) { activity.uploads().any { it.getInt("requestId") == 1 } }
        assertEquals(0, synchronized(server.lock()) { server.data().settings.behaviourOutages })
        assertTrue(activity.uploads().first { it.getInt("requestId") == 1 }.getJSONArray("static_fields").length() > 0)
    }
}
