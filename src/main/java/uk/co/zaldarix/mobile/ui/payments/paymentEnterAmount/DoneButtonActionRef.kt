/*
 * Adapts the view model's done-button handler into a no-argument function whose invoke calls
 * onDoneButtonAction.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

class DoneButtonActionRef(private val receiver: EnterCreditCardAmountViewModel) : Function0<Unit> {

    fun invokeDoneButtonAction() {
        receiver.onDoneButtonAction()
    }

    override fun invoke() {
        invokeDoneButtonAction()
    }

}
