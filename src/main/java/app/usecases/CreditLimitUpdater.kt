/*
 * Forwards a requested overdraft limit to the input store as given, with no range or sign check.
 */
package app.usecases

import overdraft.viewmodel.OverdraftInputStore
import javax.inject.Inject

class CreditLimitUpdater @Inject constructor(
    private val processRepo: OverdraftInputStore,
) {
    fun setRequestedLimit(requestedLimit: Double) {
        processRepo.setRequestedLimit(requestedLimit)
    }
}
