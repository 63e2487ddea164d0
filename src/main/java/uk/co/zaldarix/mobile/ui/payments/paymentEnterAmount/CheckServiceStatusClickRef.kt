package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

/**
 * Wraps the view model's service-status click handler as a no-argument function; invoke forwards
 * straight to onCheckServiceStatusClick on the held receiver.
 */
class CheckServiceStatusClickRef(private val receiver: EnterCreditCardAmountViewModel) : Function0<Unit> {

    fun invokeCheckServiceStatusClick() {
        receiver.onCheckServiceStatusClick()
    }

    override fun invoke() {
        invokeCheckServiceStatusClick()
    }

}
