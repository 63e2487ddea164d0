package uk.co.zaldarix.mobile.bag.payments.models

import uk.co.zaldarix.mobile.bag.payments.enums.PayeeProductType

/**
 * Collects the texts shown before confirming a transfer, alongside a non-null payee product type
 * and an optional warning.
 */
data class TransferPreConfirmation(
    val message: String?,
    val preConfirmationMessageRegularTransfer: String?,
    val payeeType: PayeeProductType,
    val warningMessage: String?
)
