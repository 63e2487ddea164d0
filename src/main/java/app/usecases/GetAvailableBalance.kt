/*
 * Looks up the account at the view model's current account index and returns its available
 * balance, or null when no account data comes back.
 */
package app.usecases

import javax.inject.Inject
import app.result.data
import kotlinx.coroutines.flow.firstOrNull
import overdraft.viewmodel.ManageOverdraftViewModel

class GetAvailableBalance @Inject constructor(private val repository: ManageOverdraftViewModel,
                          private val getAccountForIndex: AccountByIndexUseCase
) {
    suspend fun getAvailableBalance(): Double? {
        // firstOrNull takes only the first emission and then stops collecting.
        val account = getAccountForIndex.getAccountByIndex(repository.accountIndex).firstOrNull()
        return account?.data?.availableBalance
    }
}
