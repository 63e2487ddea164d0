package uk.co.zaldarix.mobile.ui.customer.zaltanex

import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server

/**
 * Changing the passnumber (customer job 10): entered, confirmed in the dialog, entered again, then
 * sent encrypted to the bank, which logs the customer in with it from then on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ZaltaNexViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun aNewPassnumber_enteredTwice_becomesTheCustomersPassnumber() {
        val model = ViewModelProvider(LoggedInApp.start())[ZaltaNexViewModel::class.java]
        val passnumber = intArrayOf(7, 3, 9, 2, 1, 5)

        model.onPassnumberEntered(passnumber)
        // The confirmation dialog's "re-enter" button.
        model.reenterPassnumber(passnumber)
        model.onPassnumberEntered(passnumber)

        LoggedInApp.waitUntil("the passnumber was not changed") { model.uiState.value == ZaltaNexViewModel.UiState.Success }
        assertEquals("739215", server.data().customer.passnumber)
        // The next log-in asks for digits of the new passnumber.
        LoggedInApp.start()
    }

    @Test
    fun aDifferentReEntry_sendsNothing() {
        val before = server.data().customer.passnumber
        val model = ViewModelProvider(LoggedInApp.start())[ZaltaNexViewModel::class.java]

        model.onPassnumberEntered(intArrayOf(4, 8, 1, 9, 6, 2))
        model.reenterPassnumber(intArrayOf(4, 8, 1, 9, 6, 2))
        model.onPassnumberEntered(intArrayOf(4, 8, 1, 9, 6, 3))

        assertEquals(true, model.uiState.value is ZaltaNexViewModel.UiState.Initial)
        assertEquals(before, server.data().customer.passnumber)
    }
}
