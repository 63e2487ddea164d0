package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import android.os.Looper
import androidx.core.os.bundleOf
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.giveDataConnection
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorType

/**
 * The pay or move money sheet (accounts job 6): its choices open the payments part by deep link.
 * The stand-in server serves no feature flags, so the flagged journeys give way to the error screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PayOrMoveMoneyDialogViewModelTest {

    @Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    private fun sheetFor(accountIndex: Int): Pair<MainActivity, PayOrMoveMoneyDialogViewModel> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Behind the integrity check the app loads its main graph (MainActivity.navigateToLogin does so).
        activity.navHostFragment.navController.setGraph(R.navigation.main_navigation_graph)
        return activity to activity.viewModelWithArgs<PayOrMoveMoneyDialogViewModel>(bundleOf("accountIndex" to accountIndex))
    }

    @Test
    fun withoutTheTransferFlag_moveMoney_opensThePaymentErrorScreen() {
        val (activity, sheet) = sheetFor(0)

        sheet.onMoveMoneyClicked()
        shadowOf(Looper.getMainLooper()).idle()

        val entry = activity.navHostFragment.navController.currentBackStackEntry!!
        assertEquals(R.id.paymentErrorFragment, entry.destination.id)
        assertEquals(PaymentErrorType.MAKE_PAYMENT_OR_TRANSFER, entry.arguments!!.getSerializable("paymentError"))
        // The error screen is up, with the bottom bar that it hides injected.
        val shown = activity.navHostFragment.childFragmentManager.primaryNavigationFragment
        assertEquals(true, shown is uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorFragment && shown.view != null)
    }
}
