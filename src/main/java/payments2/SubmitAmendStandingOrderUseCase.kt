package payments2

import app.result.DataState
import app.util3.CryptoUtils
import app.util2.formatDateTimeSeconds
import app.webbridge.WebSessionBridge
import payments.sca.AmendStandingOrderHolder
import payments.sca.PaymentScaRepository
import uk.co.zaldarix.mobile.bag.payments.models.AmendStandingOrderRequest
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import javax.inject.Inject

internal class SubmitAmendStandingOrderUseCase @Inject constructor(
    private val managePaymentsRepository: PaymentScaRepository,
    private val amendStandingOrderRepository: AmendStandingOrderHolder,
    private val senchaBridge: WebSessionBridge,
) {
    /**
     * Returns Error without calling the repository when no amend model is held or no next payment
     * date results.
     */
    suspend fun amendStandingOrder(transactionId: String): DataState<PaymentResult> {
        val amendModel = amendStandingOrderRepository.amendModel ?: return DataState.Error()
        // A JSON null token becomes an empty string, so the hash still ends with an empty last
        // field.
        val paymentToken = senchaBridge.getSession("__predefined__paymentToken")
            .takeIf { it.isJsonNull.not() }
            ?.asString.orEmpty()
        val amendStandingOrderDetails = amendModel.toStandingOrderModel()

        // The hash formats nextPaymentDate with no empty-string fallback, so a missing date has to
        // stop here.
        if(amendStandingOrderDetails.nextPaymentDate == null){
            return DataState.Error()
        }
        // Request fields joined with "|" and hashed to sign the request
        val toHashAmendStandingOrder = listOf(
            transactionId,
            amendModel.sourceAccount.accountIndex,
            amendModel.originalPaymentDetails.paymentId,
            amendStandingOrderDetails.firstPaymentDate.formatDateTimeSeconds() ?: "",
            amendStandingOrderDetails.firstPaymentAmount,
            amendStandingOrderDetails.nextPaymentDate.formatDateTimeSeconds(),
            amendStandingOrderDetails.nextPaymentAmount,
            amendStandingOrderDetails.finalPaymentDate.formatDateTimeSeconds() ?: "",
            amendStandingOrderDetails.finalPaymentAmount ?: "",
            amendModel.paymentFrequency.intValue,
            amendStandingOrderDetails.paidUntilOption.intValue,
            paymentToken
        ).joinToString(separator = "|")

        // The request carries the raw dates. Only the hash input uses the formatted ones.
        val request = AmendStandingOrderRequest(
            securityHash = CryptoUtils.instance.hashString(toHashAmendStandingOrder),
            transactionId = transactionId,
            accountIndex = amendModel.sourceAccount.accountIndex,
            paymentId = amendModel.originalPaymentDetails.paymentId,
            initialPaymentDate = amendStandingOrderDetails.firstPaymentDate,
            initialPaymentAmount = amendStandingOrderDetails.firstPaymentAmount,
            regularPaymentDate = amendStandingOrderDetails.nextPaymentDate,
            regularPaymentAmount = amendStandingOrderDetails.nextPaymentAmount,
            finalPaymentDate = amendStandingOrderDetails.finalPaymentDate,
            finalPaymentAmount = amendStandingOrderDetails.finalPaymentAmount,
            paymentFrequency = amendModel.paymentFrequency,
            paidUntilOption = amendStandingOrderDetails.paidUntilOption
        )
        return managePaymentsRepository.amendStandingOrder(request)
    }
}
