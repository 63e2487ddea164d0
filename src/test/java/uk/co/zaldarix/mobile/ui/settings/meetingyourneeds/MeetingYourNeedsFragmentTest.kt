package uk.co.zaldarix.mobile.ui.settings.meetingyourneeds

import co.uk.Nationwide.Mobile.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.call
import testutil.pluginHost

/** Meeting your needs (customer job 13): the web content's NativeView action opens the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MeetingYourNeedsFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theSupportNeedsAction_opensMeetingYourNeeds() {
        val activity = LoggedInApp.start()
        val host = activity.navHostFragment
        activity.resetToBlankScreen(false)

        pluginHost(activity).call("NativeView", "showSupportNeeds")
        LoggedInApp.waitUntil("no meeting your needs screen") {
            host.navController.currentDestination?.id == R.id.meetingYourNeeds_Fragment &&
                host.childFragmentManager.fragments.any { it is MeetingYourNeedsFragment && it.view != null }
        }
    }
}
