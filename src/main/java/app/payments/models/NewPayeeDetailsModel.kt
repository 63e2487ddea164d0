/*
 * Describes a new payee: only the name fields and nickname are nullable.
 */
package app.payments.models

data class NewPayeeDetailsModel(
    val isPerson: Boolean,
    val businessName: String?,
    val firstName: String?,
    val lastName: String?,
    val nickname: String?,
    val accountNumber: String,
    val sortCode: String,
    val reference: String,
)
