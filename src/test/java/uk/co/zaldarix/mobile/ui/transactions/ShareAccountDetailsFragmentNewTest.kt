package uk.co.zaldarix.mobile.ui.transactions

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.core.design.TableRow

/**
 * Share account details, the screen that an account's options open
 * (accountOptionsToShareAccountDetailsNew), in MainActivity for the customer logged in at the
 * stand-in bank server (stubs/server): the screen's view model comes from the component, and the
 * screen shows and shares the account's number as the gateway gives it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ShareAccountDetailsFragmentNewTest {

    @Test
    fun shareDetails_showsTheAccountsNumberAndSortCode_andSharesThemWithTheCustomersName() {
        val activity = LoggedInApp.start()
        val account = server.data().accounts[0]
        val host = activity.navHostFragment
        activity.resetToBlankScreen(false)

        host.navController.navigate(R.id.shareAccountDetailsNew, bundleOf("accountIndex" to 0))
        LoggedInApp.waitUntil("the share details screen") {
            host.childFragmentManager.fragments.any { it is ShareAccountDetailsFragmentNew && it.view != null }
        }
        val screen = host.childFragmentManager.fragments.filterIsInstance<ShareAccountDetailsFragmentNew>().single()
        val model = ViewModelProvider(screen)[ShareAccountDetailsViewModelNew::class.java]
        LoggedInApp.waitUntil("the account's details") { model.state.value is ShareAccountDetailsViewModelNew.ScreenState.Success }

        val view = screen.requireView()
        val number = view.findViewById<TableRow>(R.id.uk_account_number_table_row)
        assertEquals(account.accountNumber, number.subtitle.text.toString())
        // The gateway's digits, grouped in pairs
        assertEquals("60-14-32", view.findViewById<TableRow>(R.id.uk_sort_code_table_row).subtitle.text.toString())

        // The row's action area takes its taps.
        view.findViewById<View>(R.id.share_uk_account_details_table_row).findViewById<View>(R.id.account_view_details_summary).performClick()
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains(account.accountNumber))
        assertTrue(text, text.contains("60-14-32"))
        assertTrue(text, text.contains(server.data().customer.fullName()))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
