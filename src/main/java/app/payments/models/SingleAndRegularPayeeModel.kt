/*
 * Payee details with every field nullable, so any value may be missing.
 */
package app.payments.models

data class SingleAndRegularPayeeModel(
    val payeeId: String?,
    val payeeName: String?,
    val accountNumber: String?,
    val reference: String?,
    val payeeType: String?,
    val sortCode: String?,
    val description: String?
)
