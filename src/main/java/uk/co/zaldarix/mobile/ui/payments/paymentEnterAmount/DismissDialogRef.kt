/*
 * Turns the view model's dismissDialog into a no-argument function value, so invoke calls it on
 * the receiver.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

class DismissDialogRef(private val receiver: EnterCreditCardAmountViewModel) : Function0<Unit> {

    fun invokeDismissDialog() {
        receiver.dismissDialog()
    }

    override fun invoke() {
        invokeDismissDialog()
    }

}
