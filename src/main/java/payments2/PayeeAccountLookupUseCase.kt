/*
 * Emits the account that matches a payee, recomputed every time the accounts flow emits. Each
 * emission fetches the sorted payees again. With mapLatest, a newer accounts value cancels the
 * block still running for an older one.
 */
package payments2

import app.result.DataState
import app.result.code
import app.result.data
import app.util3.getMaskedAccountNumber
import app.util3.getSuffixAfterSlash
import kotlinx.coroutines.flow.Flow as Flow3
import kotlinx.coroutines.flow.mapLatest
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class PayeeAccountLookupUseCase @Inject constructor(
    private val accountsRepo: AccountsRepository,
    private val getSinglePayees: PayeeListFetcher
) {
    @Suppress("UNCHECKED_CAST")
    fun observeAccountForPayee(payeeIndex: Int): Flow3<DataState<AccountModel?>> {
        return accountsRepo.getAccountsFlow().mapLatest { accounts ->
            val sortedPayeesState = getSinglePayees.fetchSortedPayees(payeeIndex)
            val sortedPayees = sortedPayeesState.data
            when {
                // A missing payee list takes priority over any accounts state; its code becomes
                // the error, or M011 when it has none.
                sortedPayees == null -> DataState.Error(sortedPayeesState.code ?: "M011")
                accounts is DataState.Success -> {
                    val accountList = accounts.data
                    // Only the first payee is used. It matches an account whose suffix after the
                    // slash equals its sort code and whose masked number equals its account
                    // number. If no account matches, the payee's own toAccountModel is used. An
                    // empty payee list gives Success(null).
                    val accountForPayee = if (sortedPayees.payees.isNotEmpty()) {
                        val payee = sortedPayees.payees.first()
                        accountList.firstOrNull { account ->
                            account.getSuffixAfterSlash() == payee.sortCode && account.getMaskedAccountNumber() == payee.accountNumber
                        } ?: payee.toAccountModel()
                    } else null
                    DataState.Success(accountForPayee)
                }
                // non-success states carry no data and are passed on unchanged
                else -> accounts as DataState<AccountModel?>
            }
        }
    }
}
