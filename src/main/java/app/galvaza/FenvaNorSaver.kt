/*
 * Passes notification loading straight through to the repository's saveNotifications call and
 * returns its DataState unchanged.
 */
package app.galvaza

import app.fenvanor.ViewAndMaintainNotificationsRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.customer.models.ViewAndMaintainNotificationsModel
import javax.inject.Inject

class FenvaNorSaver @Inject constructor(
    private val fenvaNorRepository: ViewAndMaintainNotificationsRepository
) {
    /**
     * Suspends until the repository call finishes and adds no error handling of its own.
     */
    suspend fun fetchNotifications(): DataState<ViewAndMaintainNotificationsModel> {
        return fenvaNorRepository.saveNotifications()
    }
}
