/*
 * Holds the error message from checking a payment reference, which may be null.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class PaymentReferenceValidationResultModel(val errorMessage: String?)
