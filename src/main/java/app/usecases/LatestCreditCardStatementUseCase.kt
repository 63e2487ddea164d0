/*
 * Loads a credit card, then fetches the statement for its newest available statement date. A card
 * result without data is returned as is. With no statement dates the result is an Error, and only
 * a null statement result falls back to the card data.
 */
package app.usecases

import app.result.DataState
import app.result.data
import overdraft.viewmodel.CreditCardStatementRepository
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel
import javax.inject.Inject

class LatestCreditCardStatementUseCase @Inject constructor(
  private val accountsStatementRepository: CreditCardStatementRepository,
) {

  suspend fun getLatestCreditCardStatement(accountIndex: Int): DataState<CreditCardModel> {
    val creditCardResult = accountsStatementRepository.fetchCreditCardData(accountIndex)
    val creditCard = creditCardResult.data ?: return creditCardResult

    // Picks the greatest date, and is null when the list is null or empty.
    val latestStatementDate = creditCard.availableStatementDates?.maxByOrNull { it.date }

    val statementResult = if (latestStatementDate != null) {
      accountsStatementRepository.fetchStatement(accountIndex, latestStatementDate.date)
    } else {
      DataState.Error()
    }
    // Fall back to the card data when no statement result is available.
    return statementResult ?: creditCardResult
  }
}
