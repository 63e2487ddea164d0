/*
 * Holds a possibly absent credit card together with its possibly absent list of enriched
 * transactions.
 */
package app.usecases

import app.account.ui.EnrichedTransaction
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel

data class StatementDetailModel(
  val creditCardModel: CreditCardModel?,
  val enrichedTransactions: List<EnrichedTransaction>?,
)
