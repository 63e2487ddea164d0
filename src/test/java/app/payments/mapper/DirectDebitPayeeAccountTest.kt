package app.payments.mapper

import android.content.Context
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import payment.ScheduledPaymentDetailAccount
import uk.co.zaldarix.mobile.bag.payments.models.DirectDebitDetails

/**
 * A direct debit whose details give the payee's sort code or account number leads its payee
 * section with an account row (job 13).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DirectDebitPayeeAccountTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun directDebit(sortCode: String?, accountNumber: String?) = DirectDebitDetails(
        paymentId = "dd1", index = 0, accountNumber = accountNumber, sortCode = sortCode, name = " Energy Co ",
        reference = null, preConfirmationMessage = null, lastPaymentDate = null,
        lastPaymentAmount = 0.0, originatorId = "123456", paymentType = "DirectDebit",
    )

    @Test
    fun payeeAccountLeadsThePayeeDetails() {
        val payee = DirectDebitDetailsMapper(context)(directDebit("070116", "12345678")).single()

        val account = payee.items[0] as ScheduledPaymentDetailAccount
        assertEquals(context.getString(R.string.scheduled_payment_payee_subtitle), account.topText)
        assertEquals("Energy Co", account.mainText)
        assertEquals("07-01-16", account.sortCode)
        assertEquals("12345678", account.accountNumber)
        assertEquals(listOf("123456"), payee.items.drop(1).map { it.title })
    }

    @Test
    fun blankBankDetailsGiveNoAccountRow() {
        val payee = DirectDebitDetailsMapper(context)(directDebit(" ", "")).single()

        assertEquals(listOf(context.getString(R.string.direct_debit_details_label_originator_id)), payee.items.map { it.label })
    }
}
