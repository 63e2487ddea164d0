/*
 * Carries card fields; only account type and account name may be null.
 */
package app.payments.models

data class CardDetailsDomainModel(
    val accountType: String?,
    val accountName: String?,
    val nameOnCard: String,
    val cardNumber: String,
    val expiryDate: String,
    val cvvCode: String,
)
