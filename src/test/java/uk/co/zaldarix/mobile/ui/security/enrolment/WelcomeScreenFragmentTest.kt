package uk.co.zaldarix.mobile.ui.security.enrolment

import testutil.LoggedInApp
import testutil.giveDataConnection
import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterfaceImpl
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.plugins.NativeView

/**
 * The enrolment's start, as the web content asks for it (NativeView "showEnrolment") behind the
 * integrity check: the enrolment graph opens at the welcome screen, whose continue leads on to
 * finding the customer's account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WelcomeScreenFragmentTest {

    @Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    @Test
    fun showEnrolment_opensTheWelcomeScreen_andContinueGoesOnToFindYourAccount() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.navHostFragment.navController
        // The blank native screen that the start leaves behind the web content.
        activity.resetToBlankScreen(false)
        val plugin = NativeView()
        plugin.privateInitialize("NativeView", CordovaInterfaceImpl(activity), null, null)

        assertTrue(plugin.execute("showEnrolment", JSONArray(), CallbackContext("showEnrolment", null)))
        LoggedInApp.waitUntil("the welcome screen was not shown") { nav.currentDestination?.id == R.id.welcomeScreenFragment }
        assertEquals(R.id.enrolment_navigation_graph, nav.currentDestination!!.parent!!.id)
        val welcome = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<WelcomeScreenFragment>().single()

        ViewModelProvider(welcome)[WelcomeScreenViewModel::class.java].onContinue()
        LoggedInApp.waitUntil("continue did not lead to find your account") { nav.currentDestination?.id == R.id.findYourAccountFragment }
    }
}
