package uk.co.zaldarix.mobile.ui.payments.savedpayees

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import java.time.Duration

/**
 * Deleting a saved payee, or a regular payee (standing order), whose deletion the gateway soft
 * rejects (as BankData marks them): the soft reject screen shows the gateway's reason, and the
 * customer's acceptance deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DeletePayeeSoftRejectServerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    /** From the payment hub, deletes the saved payee [payeeId] of [type] up to the soft reject screen. */
    private fun delete(payeeId: String, type: String): DeletePayeeSoftRejectViewModel {
        val activity = LoggedInApp.start()
        val fragments = { activity.navHostFragment.childFragmentManager.fragments }
        val hub = LoggedInApp.openPaymentHub(activity)
        hub.onSavedPayeesClicked()
        val payees = ViewModelProvider(LoggedInApp.shown<SavedPayeesFragment>(fragments))[SavedPayeesViewModel::class.java]
        LoggedInApp.waitUntil("no payees") { payees.uiState.value is SavedPayeesViewModel.UiState.Success }
        assertTrue((payees.uiState.value as SavedPayeesViewModel.UiState.Success).payeeList!!.any { it.payeeId == payeeId && it.payeeType == type })
        Thread.sleep(600)
        payees.openPayeeDetails(payeeId, type)
        val details = LoggedInApp.shown<SavedPayeeDetailsFragment>(fragments)
        val model = ViewModelProvider(details)[SavedPayeeDetailsViewModel::class.java]
        LoggedInApp.waitUntil("the payee did not load") { model.viewState().value is SavedPayeeDetailsViewModel.ViewState.Loaded }
        Thread.sleep(600)
        details.requireView().findViewById<View>(R.id.btn_delete_payee).performClick()
        val confirm = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        LoggedInApp.waitUntil("no confirmation") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); confirm() != null }
        confirm()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val softReject = ViewModelProvider(LoggedInApp.shown<DeletePayeeSoftRejectFragment>(fragments))[DeletePayeeSoftRejectViewModel::class.java]
        LoggedInApp.waitUntil("no reason shown") { softReject.getStateFlow().value is DeletePayeeSoftRejectViewModel.ViewState.LoadInitialScreen }
        Thread.sleep(600)
        return softReject
    }

    private fun reason(softReject: DeletePayeeSoftRejectViewModel) =
        (softReject.getStateFlow().value as DeletePayeeSoftRejectViewModel.ViewState.LoadInitialScreen).errorMsg

    @Test
    fun aSoftRejectedDeletion_showsTheReason_andDeletesThePayeeOnceAccepted() {
        val softReject = delete("PAY3", "Single")
        assertEquals(server.data().payee("PAY3").softReject, reason(softReject))
        softReject.onAcceptClicked()
        // Accepted: the gateway carries out the deletion
        LoggedInApp.waitUntil("the payee was not deleted") { server.data().payee("PAY3") == null }
    }

    /** A regular payee is a standing order to a saved payee: BankData marks the rent's. */
    @Test
    fun aSoftRejectedRegularPayeeDeletion_showsTheReason_andEndsTheStandingOrderOnceAccepted() {
        val rent = server.data().standingOrders.single { it.id == "SO1" }
        val softReject = delete("SO1", "Regular")
        assertEquals(rent.softReject, reason(softReject))
        softReject.onAcceptClicked()
        LoggedInApp.waitUntil("the standing order was not ended") { rent !in server.data().standingOrders }
    }
}
