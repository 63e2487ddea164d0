/*
 * Hands a business process command to the payment SCA repository's soft-reject cancel-regular call
 * and returns its DataState unchanged, with no mapping or error handling here.
 */
package payments2

import app.result.DataState
import javax.inject.Inject
import payments.sca.PaymentScaRepository
import uk.co.zaldarix.mobile.bag.common.enums.BusinessProcessCommand
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult

class BusinessCommandUseCase @Inject constructor(
    private val managePaymentsRepository: PaymentScaRepository,
) {
    suspend fun processBusinessCommand(businessProcessCommand: BusinessProcessCommand): DataState<PaymentResult> {
        return this.managePaymentsRepository.softRejectCancelRegular(businessProcessCommand)
    }
}
