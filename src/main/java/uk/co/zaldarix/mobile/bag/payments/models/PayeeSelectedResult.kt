/*
 * Carries the result of selecting a payee: the payee details, whether an exact match was found,
 * confirmation message variants for regular, current-date, future-date and CHAPS payments, and
 * limit data. Every property is nullable.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class PayeeSelectedResult(val payeeDetails: SinglePayeeModel?,
                               val foundExactMatch: Boolean?,
                               val preConfirmationMessage: String?,
                               val preConfirmationMessageRegularPayment : String?,
                               val preConfirmationMessageCurrentDate : String?,
                               val preConfirmationMessageFutureDate : String?,
                               val preConfirmationMessageChaps : String?,
                               val fasterPaymentLimit: Double?,
                               val limitAndReason: PaymentLimitAndReason?)
