package uk.co.zaldarix.mobile.ui.payments.paymentChangeReference

import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.ui.payments.paymentChangeReference.PaymentChangeReferenceViewModel.ReferenceState

/** Editing a payment's reference (payments job 7): the app's own rules first, then the gateway's check. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PaymentChangeReferenceViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun aNewReference_isCheckedByTheGateway_whichMayStillRefuseIt() {
        val model = ViewModelProvider(LoggedInApp.start())[PaymentChangeReferenceViewModel::class.java]

        model.submitReference("FLAT 3 RENT", "FLAT 3 RENT JUNE", "CHANGE_REFERENCE")
        LoggedInApp.waitUntil("no answer") { model.observeReferenceState().value != ReferenceState.ShowChangeReferenceScreen }
        assertEquals(ReferenceState.ValidReference("FLAT 3 RENT JUNE"), model.observeReferenceState().value)

        // An apostrophe passes the app's own rules but not the gateway's.
        model.submitReference("FLAT 3 RENT", "O'BRIEN RENT", "CHANGE_REFERENCE")
        LoggedInApp.waitUntil("no refusal") { model.observeReferenceState().value is ReferenceState.InappropriateReference }
    }

    @Test
    fun contra_isRefusedOnTheDevice_withoutAskingTheGateway() {
        val model = ViewModelProvider(LoggedInApp.start())[PaymentChangeReferenceViewModel::class.java]
        val calls = LoggedInApp.server.requestLog().size

        model.submitReference(null, "contra", "ADD_REFERENCE")

        assertEquals(R.string.payments_reference_invalid, model.observeErrorMessageResId().value)
        assertEquals(ReferenceState.ShowChangeReferenceScreen, model.observeReferenceState().value)
        assertTrue(LoggedInApp.server.requestLog().drop(calls).none { "ValidateEditedReference" in it })
    }
}
