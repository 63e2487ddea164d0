package uk.co.zaldarix.mobile.ui.accounts.quickactions

import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp

/**
 * Quick actions (payments job 16): the action chosen on the springboard is the one that the
 * processing screen saves, which then shows the success screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class QuickActionProcessingViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theActionChosenOnTheSpringboard_isSaved_andSucceeds() {
        val activity = LoggedInApp.start()
        val host = activity.navHostFragment
        activity.resetToBlankScreen(false)

        ViewModelProvider(activity)[QuickActionsSpringboardViewModel::class.java].onSchedulePaymentQuickActionClick()
        // The navigator takes the next navigation once the last one has settled (500 ms).
        Thread.sleep(600)
        ViewModelProvider(activity)[QuickActionProcessingViewModel::class.java]

        LoggedInApp.waitUntil("the quick action was not saved") { host.navController.currentDestination?.id == R.id.quickActionSuccessScreen }
    }
}
