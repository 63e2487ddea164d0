/*
 * Groups account, payee name and reference details for a confirmation-of-payee check; every field
 * is nullable.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import uk.co.zaldarix.mobile.bag.payments.entities.PayeeName

data class ConfirmationOfPayeeRequest(
        val accountType: String?,
        val scanAccountNumber: String?,
        val payeeDetails: PayeeName?,
        val paymentReference: String?
)
