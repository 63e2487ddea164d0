/*
 * Holds one regular-payment payee's details; every field is nullable, so readers must handle any
 * missing value.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class RegularPayeeModel(
        val payeeId: String?,
        val payeeName: String?,
        val accountNumber: String?,
        val reference: String?,
        val payeeType: String?,
        val sortCode: String?,
        val description: String?,
        val preConfirmationMessage: String?
)
