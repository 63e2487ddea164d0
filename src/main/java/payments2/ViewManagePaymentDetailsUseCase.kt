/*
 * Fetches view-and-manage payment details for an account index by passing the index to
 * PaymentScaRepository and returning its DataState unchanged.
 */
package payments2

import app.result.DataState
import payments.sca.PaymentScaRepository
import uk.co.zaldarix.mobile.bag.payments.models.ViewAndManagePaymentDetails
import javax.inject.Inject

class ViewManagePaymentDetailsUseCase @Inject constructor(
    private val managePaymentsRepository: PaymentScaRepository
) {

    suspend fun fetchPaymentDetails(accountIndex: Int): DataState<ViewAndManagePaymentDetails> =
        managePaymentsRepository.getPaymentDetails(accountIndex = accountIndex)
}
