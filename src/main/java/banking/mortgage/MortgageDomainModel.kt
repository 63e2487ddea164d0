/*
 * Holds the account details and statement date that MortgageStatementFetcher assembles;
 * accountBalance may be null.
 */
package banking.mortgage

import java.time.LocalDateTime

data class MortgageDomainModel(
    val accountNumber: String,
    val accountDescription: String,
    val accountType: String,
    val accountBalance: Double?,
    val balanceOnDate: LocalDateTime,

)
