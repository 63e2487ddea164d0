/*
 * Checks the payment currently held by the details use case against its limits and reports
 * Success, possibly with a message, or Error("M011"). The journey type picks the route. For the
 * NationwideAccount journey, the check is a pre-confirm transfer call between the source and
 * destination indexes. Every other journey selects the payee and fetches the source amount range,
 * then hands both to the limit mapper. Missing details or any failed call give Error("M011").
 */
package app.payments.linkedaccount

import app.result.DataState
import app.result.data
import app.result.succeeded
import dagger.Reusable
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import payments.mapping.PaymentLimitMapper
import payments2.PayeeSelectionUseCase
import payments2.PaymentDetailsUseCase
import payments2.PreConfirmTransferUseCase
import payments2.TransferRangeUseCase
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney

/**
 * Checks the current payment details against the transfer or payment limits,
 * returning the error code "M011" when the check cannot be completed.
 */
@Reusable
class LinkedPaymentLimitChecker @Inject constructor(
    private val getTransferPayeeSelected: PreConfirmTransferUseCase,
    private val getPayeeSelected: PayeeSelectionUseCase,
    private val rbpLimitErrorMapper: PaymentLimitMapper,
    private val getPaymentAmountRange: TransferRangeUseCase,
    private val getPaymentDetails: PaymentDetailsUseCase
) {

    /**
     * The details are read once; a null result falls through the elvis to Error("M011") without
     * any further call, otherwise the chosen branch's DataState is returned as is.
     */
    suspend fun checkPaymentLimit(
        journeyType: PaymentJourney,
        transactionId: String
    ): DataState<String?> = getPaymentDetails.getPaymentDetails()?.let { details ->
        when (journeyType) {
            PaymentJourney.NationwideAccount -> {
                val sourceAccountIndex = details.sourceAccount.accountIndex
                // A missing destination account is sent as index -1 rather than ending the check
                // here.
                val destinationAccountIndex =
                    details.destinationAccount?.accountIndex ?: -1
                checkTransferLimit(
                    transactionId = transactionId,
                    sourceAccountIndex = sourceAccountIndex,
                    targetAccountIndex = destinationAccountIndex
                )
            }
            else -> {
                val sourceAccountIndex = details.sourceAccount.accountIndex
                // Details without linked-account info are checked as LinkedPaymentType.None.
                val linkedPaymentType = details.linkedAccountDetails?.type ?: LinkedPaymentType.None
                checkLinkedPaymentLimit(
                    transactionId = transactionId,
                    journeyType = journeyType,
                    sourceAccountIndex = sourceAccountIndex,
                    type = linkedPaymentType,
                    payeeReference = null
                )
            }
        }
    } ?: DataState.Error("M011")

    /**
     * Both the payee selection and the source range must succeed; then the payee's limitAndReason
     * and the range data, either possibly null, go to the mapper, whose DataState is returned.
     */
    private suspend fun checkLinkedPaymentLimit(
        transactionId: String,
        journeyType: PaymentJourney,
        sourceAccountIndex: Int,
        type: LinkedPaymentType,
        payeeReference: String?
    ): DataState<String?> {
        return coroutineScope {

            val payeeCheckJob = async {
                // payeeReference is null from the only caller, so no mandate id is sent.
                getPayeeSelected.selectPayee(
                    paymentJourney = journeyType,
                    accountIndex = sourceAccountIndex,
                    transactionId = transactionId,
                    mandateId = payeeReference,
                    linkedPaymentType = type
                )
            }.await()

            val paymentRangeJob = async {
                getPaymentAmountRange.getSourceAmountRange(
                    journeyType = journeyType,
                    sourceIndex = sourceAccountIndex
                )
            }.await()

            if (payeeCheckJob.succeeded && paymentRangeJob.succeeded) {
                rbpLimitErrorMapper.checkPaymentLimit(
                    payeeCheckJob.data?.limitAndReason, paymentRangeJob.data
                )
            } else {
                DataState.Error("M011")
            }
        }
    }

    /**
     * Any Success from the pre-confirm call becomes Success(null) with its payload dropped; every
     * other DataState becomes Error("M011").
     */
    private suspend fun checkTransferLimit(
        transactionId: String,
        sourceAccountIndex: Int,
        targetAccountIndex: Int
    ): DataState<String?> {
        return when (getTransferPayeeSelected.preConfirmTransfer(
            transactionId = transactionId,
            fromAccountIndex = sourceAccountIndex,
            toAccountIndex = targetAccountIndex
        )) {
            is DataState.Success -> DataState.Success(null)
            else -> DataState.Error("M011")
        }
    }
}
