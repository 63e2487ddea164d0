/*
 * Immutable amount limits for one source account, along with a list of limits for target accounts.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import uk.co.zaldarix.mobile.bag.payments.entities.AccountLimits
import uk.co.zaldarix.mobile.bag.payments.entities.AmountRange

/**
 * Every range and the target limits list may be null.
 */
data class PaymentsTransferSettingsModel(
    val sourceAccountIndex: Int,
    val sourcePaymentRange: AmountRange?,
    val sourceTransferRange: AmountRange?,
    val paymRange: AmountRange?,
    val targetAccountsLimits: List<AccountLimits>?
)
