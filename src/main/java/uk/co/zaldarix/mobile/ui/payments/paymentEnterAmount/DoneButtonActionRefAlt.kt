/*
 * Exposes onDoneButtonAction of the held view model as a Function0, where invoke forwards through
 * invokeDoneButtonAction.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

class DoneButtonActionRefAlt(private val receiver: EnterCreditCardAmountViewModel) : Function0<Unit> {

    fun invokeDoneButtonAction() {
        receiver.onDoneButtonAction()
    }

    override fun invoke() {
        invokeDoneButtonAction()
    }

}
