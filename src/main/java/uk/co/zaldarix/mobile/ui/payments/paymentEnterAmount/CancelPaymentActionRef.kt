/*
 * Adapts the view model's cancel-payment handler into a no-argument function whose invoke calls
 * onCancelPaymentAction.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

class CancelPaymentActionRef(private val receiver: EnterCreditCardAmountViewModel) : Function0<Unit> {

    fun invokeCancelPayment() {
        receiver.onCancelPaymentAction()
    }

    override fun invoke() {
        invokeCancelPayment()
    }

}
