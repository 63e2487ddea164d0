/*
 * Two flags saying whether a mandate and an account can be paid.
 */
package app.payments.models

data class PaymentEligibilityModel(
    val canPayMandate: Boolean,
    val canPayAccount: Boolean,
)
