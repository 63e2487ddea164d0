package uk.co.zaldarix.mobile.ui.settings.meetingyourneeds

import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.call
import testutil.pluginHost

/** Meeting your needs (customer job 13): the web content's NativeView action opens the screen, with its contact link from the CMS. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MeetingYourNeedsFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theSupportNeedsAction_opensMeetingYourNeeds_withItsContactLink() {
        val activity = LoggedInApp.start()
        val host = activity.navHostFragment
        activity.resetToBlankScreen(false)

        pluginHost(activity).call("NativeView", "showSupportNeeds")
        LoggedInApp.waitUntil("no meeting your needs screen") {
            host.navController.currentDestination?.id == R.id.meetingYourNeeds_Fragment &&
                host.childFragmentManager.fragments.any { it is MeetingYourNeedsFragment && it.view != null }
        }

        // What MainActivity does with the channel's answer once its integrity check passes: the CMS
        // bundles that it names are loaded; the screen's contact link is the CMS text.
        val settings = server.data().settings
        val load = activity.viewModel.updateBundleVersions(settings.cmsBundles.keys.map { "$it:${settings.bundleVersion(it)}" }.toTypedArray())
        LoggedInApp.waitUntil("the CMS bundles were not loaded") { load.isCompleted }
        val screen = host.childFragmentManager.fragments.filterIsInstance<MeetingYourNeedsFragment>().single()
        assertEquals(settings.cmsBundles["NGBA_Text"]!!["BACT1227"], screen.viewModel.getContactUrl())
        assertTrue(screen.viewModel.getContactUrl().startsWith("https://"))
    }
}
