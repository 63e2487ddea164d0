/*
 * Immutable outcome of a payment or transfer attempt: an overall result, a success flag, separate
 * reject and termination flags, and an optional message, error code and payee type.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import uk.co.zaldarix.mobile.bag.payments.enums.PayeeAccountType
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFailureStep
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentsAndTransfersResult

/**
 * Each boolean flag is its own field with no checks between them, so nothing here keeps them
 * consistent with success.
 */
data class PaymentResult(
    val result: PaymentsAndTransfersResult,
    val message: String?,
    val success: Boolean,
    val softReject: Boolean,
    val hardReject: Boolean,
    val terminateTransaction: Boolean,
    val dualSignaturesRequired: Boolean,
    val failureDueToPayeeCreation: Boolean,
    val failureDueTo: PaymentFailureStep,
    val errorMessageCode: String?,
    val payeeType: PayeeAccountType?
)
