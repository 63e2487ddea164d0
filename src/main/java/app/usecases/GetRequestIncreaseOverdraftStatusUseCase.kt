/*
 * Reads the current integer value of the risk-limit decision status held by the overdraft view
 * model.
 */
package app.usecases

import javax.inject.Inject
import overdraft.viewmodel.ManageOverdraftViewModel

class GetRequestIncreaseOverdraftStatusUseCase @Inject constructor(private val manageOverdraftRepository: ManageOverdraftViewModel) {

    fun getOverdraftLimit() = manageOverdraftRepository.riskLimitDecision.status.intValue
}
