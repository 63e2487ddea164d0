/*
 * Turns the repository's account stream into SolvaVikAccountModel lists limited to accounts whose
 * accountGroupType is in savingsTypes, re-emitting on each repository update.
 */
package app.solvavik

import app.account.ui.SolvaVikAccountModel
import app.result.DataState
import app.util3.maskedAccountNumber
import app.util3.savingsTypes
import app.util3.getSuffixAfterSlash
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class PaymentAccountSummaryChecker @Inject constructor(private val accountsRepository: AccountsRepository) {

    @Suppress("UNCHECKED_CAST")
    fun observePaymentAccounts(): Flow<DataState<List<SolvaVikAccountModel>>> {
        // A Success keeps the matching accounts and labels each with its slash suffix, a space and
        // the masked number, carrying accountIndex over; other states are only cast, which is the
        // unchecked cast the suppression covers.
        return accountsRepository.getAccountsFlow().map { dataState ->
            return@map when(dataState) {
                is DataState.Success -> DataState.Success(dataState.data
                    .filter { savingsTypes.contains(it.accountGroupType) }
                    .map { SolvaVikAccountModel(it.accountDescription, "${it.getSuffixAfterSlash()} ${it.maskedAccountNumber}", it.accountIndex ) })
                else -> dataState as DataState<List<SolvaVikAccountModel>>
            }
        }
    }
}
