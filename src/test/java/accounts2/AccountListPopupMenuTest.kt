package accounts2

import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.accountModel
import uk.co.zaldarix.mobile.ui.accounts.AccountListViewModel
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelActivity

/** The older account list's menu of a current account ("accountnumber/sortcode", as the list shows it): its copy items. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountListPopupMenuTest {

    private val account = accountModel("CurrentAccount", "12345678/070116")

    @Test
    fun theCopyItems_copyTheSortCodeAndTheWholeAccountNumber() {
        val activity = Robolectric.buildActivity(DevPanelActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[AccountListViewModel::class.java]
        val menu = showAccountMenu(activity, activity.window.decorView, account, viewModel).menu
        val listener = createMenuItemClickListener(activity, account, viewModel)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        listener.onMenuItemClick(menu.getItem(0))
        assertEquals("07-01-16", clipboard.primaryClip!!.getItemAt(0).text.toString())

        listener.onMenuItemClick(menu.getItem(1))
        assertEquals("12345678", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
