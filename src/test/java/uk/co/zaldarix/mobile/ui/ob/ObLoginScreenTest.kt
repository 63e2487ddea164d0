package uk.co.zaldarix.mobile.ui.ob

import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.call
import testutil.giveDataConnection
import testutil.nodes
import testutil.pluginHost
import testutil.text
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The open-banking log-in screen (views job 21), as the web content opens it (NativeView showOB):
 * the Compose destination of the onboarding graph, asking for the passnumber's digits; back leaves it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ObLoginScreenTest {

    @Test
    fun showOB_opensThePassnumberLogIn_andBackLeavesIt() {
        giveDataConnection()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.navHostFragment.navController
        activity.resetToBlankScreen(false)

        pluginHost(activity).call("NativeView", "showOB")
        LoggedInApp.waitUntil("the open-banking log-in was not shown") { nav.currentDestination?.id == R.id.obLoginScreen }
        assertTrue(nav.currentDestination!!.parent!!.id == R.id.ob_nav_graph)

        val texts = activity.nodes().map { it.text() }
        assertTrue(texts.toString(), texts.any { "Enter these numbers from your passnumber" in it })

        activity.onBackPressedDispatcher.onBackPressed()
        LoggedInApp.waitUntil("back did not leave the open-banking log-in") { nav.currentDestination?.id != R.id.obLoginScreen }
    }
}
