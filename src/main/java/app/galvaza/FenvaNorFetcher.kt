/*
 * Fetches notification settings by passing straight through to the repository and returning its
 * DataState unchanged, with no caching, mapping or error handling of its own.
 */
package app.galvaza

import app.fenvanor.ViewAndMaintainNotificationsRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.customer.models.ViewAndMaintainNotificationsModel
import javax.inject.Inject

class FenvaNorFetcher @Inject constructor(
    private val fenvaNorRepository: ViewAndMaintainNotificationsRepository
) {

    suspend fun fetchViewAndMaintainNotifications(): DataState<ViewAndMaintainNotificationsModel> {
        return fenvaNorRepository.fetchNotifications()
    }
}
