package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import testutil.giveDataConnection
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The Compose account list's start (AccountListInitLambda, run by its view model): each showing
 * adds one to the stored count that the review prompt reads, and the inbox count is fetched for
 * the top bar.
 */
// A sandbox of its own (instrumentedPackages): BankingApp's preferences DataStore is a static that
// keeps the data directory of the test class that first opened it, which Robolectric has removed
// by the time a later class in the same JVM reads it.
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], instrumentedPackages = ["uk.co.zaldarix.mobile.ui.accounts.accountsrefactor"])
class AccountListInitTest {

    @Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError(what)
    }

    @Test
    fun showingTheList_countsTheShowing_andFetchesTheInboxCount() {
        val app = RuntimeEnvironment.getApplication() as BankingApp
        val shown = { runBlocking { app.preferenceStorage.getLoginCountFlow().first() } }
        assertEquals(0, shown())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val model = ViewModelProvider(activity)[AccountListViewModel::class.java]
        waitUntil("the showing was not counted") { shown() == 1 }
        waitUntil("no inbox count") { model.uiState.value.inboxCount != null }
        assertEquals(1, shown())
    }
}
