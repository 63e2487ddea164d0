/*
 * Sends a requested overdraft limit, and whether it is an increase, to the manage-overdraft view
 * model, then returns its DataState result without inspecting it.
 */
package app.usecases

import javax.inject.Inject
import app.result.DataState
import overdraft.viewmodel.ManageOverdraftViewModel

class RequestOverdraftLimitChange @Inject constructor(
    private val manageOverdraftRepository: ManageOverdraftViewModel
) {
    suspend  fun requestLimitChange(
        requestedOverdraftLimit: Int,
        isIncrease: Boolean
    ):  DataState<Any?> {
        return manageOverdraftRepository.requestOverdraftChange(
            requestedOverdraftLimit, isIncrease
        )
    }
}
