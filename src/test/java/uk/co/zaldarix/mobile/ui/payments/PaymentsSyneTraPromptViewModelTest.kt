package uk.co.zaldarix.mobile.ui.payments

import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp

/** The selfie-uplift prompt after a payment (payments job 11): choosing the selfie opens its set-up. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PaymentsSyneTraPromptViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun choosingTheSelfie_opensItsSetUp() {
        val activity = LoggedInApp.start()
        val nav = activity.navHostFragment.navController
        activity.resetToBlankScreen(false)
        nav.navigate(R.id.syneTraPrompt)
        LoggedInApp.waitUntil("no prompt") { nav.currentDestination?.id == R.id.syneTraPrompt }
        // The navigator takes the next navigation once the last one has settled (500 ms).
        Thread.sleep(600)

        ViewModelProvider(activity)[PaymentsSyneTraPromptViewModel::class.java].onSyneTra()
        LoggedInApp.waitUntil("no selfie set-up") { nav.currentDestination?.id == R.id.syneTraLanding_Fragment }
    }
}
