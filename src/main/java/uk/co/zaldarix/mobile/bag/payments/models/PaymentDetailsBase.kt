/*
 * Declares the account, payee and reference fields that each payment details subtype must provide.
 */
package uk.co.zaldarix.mobile.bag.payments.models

abstract class PaymentDetailsBase {
    abstract val index: Int
    abstract val sortCode: String?
    abstract val accountNumber: String?
    abstract val name: String?
    abstract val paymentId: String
    abstract val reference: String?
    abstract val preConfirmationMessage: String?
}
