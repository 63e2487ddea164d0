package uk.co.zaldarix.plugins

import app.payment.SessionTimerImpl
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.call
import testutil.giveDataConnection
import testutil.pluginHost
import uk.co.zaldarix.mobile.ui.MainActivity

/** The web session's timeout (hybrid job 4): the warning timer raises the page's warning, the activity timer the logout. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TimeoutPluginTest {

    @Test
    fun theWarningTimer_warnsThePage_andTheActivityTimer_logsItOut() {
        giveDataConnection()
        val web = pluginHost(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // A fresh session's timer: an earlier log-out in this JVM may have stopped the shared one.
        SessionTimerImpl.getInstance().createTimer()

        val warning = web.call("TimeoutPlugin", "setActivityWarningTimer", "[50]")
        LoggedInApp.waitUntil("no warning") { warning.lastResult?.message == "popupTimer" }
        assertFalse(warning.isFinished)

        val activity = web.call("TimeoutPlugin", "setActivityTimer", "[50]")
        LoggedInApp.waitUntil("no logout") { activity.lastResult?.message == "logoutTimer" }
        assertTrue(activity.isFinished)
        web.call("TimeoutPlugin", "removeTimers", "[0]")
    }
}
