/*
 * Looks up the account at an index from only the first value its flow emits, and labels it
 * savings, credit card or current account, checked in that order. It returns null when the flow is
 * empty, has no data or no check matches.
 */
package app.usecases

import app.result.data
import app.util3.isCreditCard
import app.util3.isCurrentAccount
import app.util3.isSavingsAccount
import kotlinx.coroutines.flow.firstOrNull
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import javax.inject.Inject

class AccountTypeResolver @Inject constructor(
  private val getAccountForIndex: AccountByIndexUseCase,
) {
  suspend fun getAccountType(accountIndex: Int): String? {
    return getAccountForIndex.getAccountByIndex(accountIndex)
      .firstOrNull()
      ?.data
      ?.let { account: AccountModel ->
        when {
          account.isSavingsAccount() -> "savingsaccount"
          account.isCreditCard() -> "creditcard"
          account.isCurrentAccount() -> "currentaccount"
          else -> null
        }
      }
  }
}
