/*
 * Immutable record of one quick action with its last use time; the account, payee, link and amount
 * fields may be null.
 */
package app.quickactions

import java.time.LocalDateTime

data class QuickActionDomainModel(
    val id: String,
    val lastUsed: LocalDateTime,
    val type: JourneyType,
    val sourceAccountNumber: String?,
    val payeeReference: String?,
    val isLinked: Boolean?,
    val destinationAccountNumber: String?,
    val description: String,
    val amount: Double?
)
