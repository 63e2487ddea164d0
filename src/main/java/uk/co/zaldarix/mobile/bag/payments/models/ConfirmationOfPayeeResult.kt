/*
 * Holds a payee check outcome: a required status plus an optional reason code and suggested name.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import uk.co.zaldarix.mobile.bag.payments.enums.ConfirmationOfPayeeResultStatus

data class ConfirmationOfPayeeResult(
        val status: ConfirmationOfPayeeResultStatus,
        val reasonCode: String?,
        val suggestedName: String?
)
