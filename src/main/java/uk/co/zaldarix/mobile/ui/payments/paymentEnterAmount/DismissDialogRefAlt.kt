/*
 * Presents dismissDialog on the given view model as a Function0, with invoke delegating to
 * invokeDismissDialog.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

class DismissDialogRefAlt(private val receiver: EnterCreditCardAmountViewModel) : Function0<Unit> {

    fun invokeDismissDialog() {
        receiver.dismissDialog()
    }

    override fun invoke() {
        invokeDismissDialog()
    }

}
