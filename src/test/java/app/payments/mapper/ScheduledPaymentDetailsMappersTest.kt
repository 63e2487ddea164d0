package app.payments.mapper

import android.content.Context
import co.uk.Nationwide.Mobile.R
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.bag.payments.models.DirectDebitDetails
import uk.co.zaldarix.mobile.bag.payments.models.SinglePaymentDetails

/**
 * The details screens of scheduled payments (job 13) show what these mappers build: sections of
 * labelled rows, where missing or blank facts drop their row or section.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScheduledPaymentDetailsMappersTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun directDebit(lastAmount: Double, lastDate: LocalDateTime?, reference: String?) = DirectDebitDetails(
        paymentId = "dd1", index = 0, accountNumber = null, sortCode = null, name = "Energy Co",
        reference = reference, preConfirmationMessage = null, lastPaymentDate = lastDate,
        lastPaymentAmount = lastAmount, originatorId = "123456", paymentType = "DirectDebit",
    )

    private fun single(description: String?, reference: String?) = SinglePaymentDetails(
        paymentId = "p1", index = 0, accountNumber = "12345678", sortCode = "070116", name = "A Payee",
        reference = reference, preConfirmationMessage = null, paymentType = "Single",
        paymentMandateTypeCode = 1, description = description, amount = 25.0,
        date = LocalDateTime.of(2025, 3, 10, 0, 0),
    )

    @Test
    fun aDirectDebitThatHasBeenPaid_showsTheLastPayment_thenThePayeeDetails() {
        val sections = DirectDebitDetailsMapper(context)(directDebit(42.5, LocalDateTime.of(2025, 1, 2, 0, 0), "REF 1"))

        assertEquals(
            listOf(context.getString(R.string.direct_debit_details_label_last_paid), context.getString(R.string.scheduled_payment_payee_details)),
            sections.map { it.header },
        )
        assertEquals(listOf("123456", "REF 1"), sections[1].items.map { it.title })
        // The originator id is read out a character at a time.
        assertEquals("1 2 3 4 5 6", sections[1].items[0].titleContentDescription)
    }

    @Test
    fun aDirectDebitWithNoPaymentOrDate_dropsTheLastPaidSection_andABlankReferenceDropsItsRow() {
        val unpaid = DirectDebitDetailsMapper(context)(directDebit(0.0, LocalDateTime.of(2025, 1, 2, 0, 0), " "))
        val undated = DirectDebitDetailsMapper(context)(directDebit(10.0, null, null))

        assertEquals(1, unpaid.size)
        assertEquals(1, undated.size)
        assertEquals(listOf(context.getString(R.string.direct_debit_details_label_originator_id)), unpaid[0].items.map { it.label })
    }

    @Test
    fun aOneOffPayment_showsAmountAndDate_andTheSortCodeInPairs_leavingOutBlankNicknameAndReference() {
        val sections = SinglePaymentDetailsMapper(context)(single(description = "", reference = null))

        assertEquals(2, sections[0].items.size)
        assertEquals(
            listOf(context.getString(R.string.scheduled_payment_sort_code), context.getString(R.string.scheduled_payment_account_number)),
            sections[1].items.map { it.label },
        )
        assertEquals("07-01-16", sections[1].items[0].title)
    }

    @Test
    fun aOneOffPaymentsNicknameAndReference_areShownWhenGiven() {
        val sections = SinglePaymentDetailsMapper(context)(single(description = "Rent", reference = "FLAT 2"))

        assertEquals(listOf("07-01-16", "12345678", "Rent", "FLAT 2"), sections[1].items.map { it.title })
    }
}
