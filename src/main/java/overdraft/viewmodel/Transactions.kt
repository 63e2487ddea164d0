/*
 * Pairs a start date with a list of transaction domain models.
 */
package overdraft.viewmodel

import app.account.ui.TransactionDomainModel
import java.time.LocalDateTime

internal data class Transactions(
		val startDate: LocalDateTime,
		val items: List<TransactionDomainModel>
)
