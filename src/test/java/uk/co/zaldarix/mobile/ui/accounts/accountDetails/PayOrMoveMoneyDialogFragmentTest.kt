package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server

/**
 * The current account's "pay or move money" quick action (MakePaymentOrTransfer), as its details
 * screen's view model takes it for an account that pays both payees and its own accounts: the
 * sheet opens over the details, expanded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PayOrMoveMoneyDialogFragmentTest {

    @Test
    fun payOrMoveMoney_opensItsSheetOverTheDetails() {
        val current = server.data().accounts.indexOfFirst { it.type == BankData.AccountType.CURRENT }
        val activity = LoggedInApp.start(flagsOn = setOf("MakePaymentOrTransfer"))
        val host = activity.navHostFragment
        activity.resetToBlankScreen(false)
        LoggedInApp.showAccounts(activity)
        host.navController.navigate(R.id.accountDetailsFragment, bundleOf("accountIndex" to current))
        val details = ViewModelProvider(LoggedInApp.shown<AccountDetailsFragment> { host.childFragmentManager.fragments })[AccountDetailsViewModel::class.java]
        LoggedInApp.waitUntil("the account") { details.accountModelState.value != null }
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled

        details.onTransferClicked(current, "Pay or move money")

        val sheet = LoggedInApp.shown<PayOrMoveMoneyDialogFragment> { host.childFragmentManager.fragments }
        assertEquals(R.id.payOrMoveMoneyDialogFragment, host.navController.currentDestination!!.id)
        assertTrue(sheet.requireDialog().isShowing)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet.requireView().parent as android.view.View).state)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
