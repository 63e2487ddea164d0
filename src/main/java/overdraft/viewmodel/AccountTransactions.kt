package overdraft.viewmodel

import app.account.ui.TransactionDomainModel
import java.time.LocalDateTime

/**
 * The statement transactions cached for an account, and the date the cache reaches back to.
 */
data class AccountTransactions(
    val startDate: LocalDateTime,
    val items: List<TransactionDomainModel>,
)
