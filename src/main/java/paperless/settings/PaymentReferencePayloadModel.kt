/*
 * Pairs an account number and customer number with a boolean hideReference flag.
 */
package paperless.settings

data class PaymentReferencePayloadModel(
    val accNumber: String,
    val customerNumber: String,
    val hideReference: Boolean
)
