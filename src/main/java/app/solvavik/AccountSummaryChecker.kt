/*
 * Turns the repository's account stream into a stream of SolvaVikAccountModel lists that holds
 * only current accounts, mapping each emission as it arrives so the list follows every repository
 * update.
 */
package app.solvavik

import app.account.ui.SolvaVikAccountModel
import app.result.DataState
import app.util3.isCurrentAccount
import app.util3.maskedAccountNumber
import app.util3.getSuffixAfterSlash
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class AccountSummaryChecker @Inject constructor(private val accountsRepository: AccountsRepository) {

    @Suppress("UNCHECKED_CAST")
    fun observeEligibleAccounts(): Flow<DataState<List<SolvaVikAccountModel>>> {
        // On Success, keeps accounts passing isCurrentAccount and labels each as its slash suffix,
        // a space, then the masked number; any other state is only cast to the new type, not
        // rebuilt.
        return accountsRepository.getAccountsFlow().map { dataState ->
            return@map when(dataState) {
                is DataState.Success -> DataState.Success(dataState.data
                    .filter { it.isCurrentAccount() }
                    .map { SolvaVikAccountModel(it.accountDescription, "${it.getSuffixAfterSlash()} ${it.maskedAccountNumber}", it.accountIndex ) })
                else -> dataState as DataState<List<SolvaVikAccountModel>>
            }
        }
    }
}
