/*
 * Hands a credit card statement model unchanged to PaymentDetailsHolder.updateStatement; the use
 * case keeps no state and returns nothing.
 */
package payments2

import payments.sca.PaymentDetailsHolder
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel
import javax.inject.Inject

class CreditCardStatementUseCase @Inject constructor(
    private val paymentDetailsRepo: PaymentDetailsHolder
) {
    fun submitCreditCardStatement(creditCardStatement: CreditCardModel) {
        paymentDetailsRepo.updateStatement(creditCardStatement)
    }
}
