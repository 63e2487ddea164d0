/*
 * Exposes the notifications repository's state flow to callers that collect it; the model it holds
 * may be null.
 */
package app.galvaza

import app.fenvanor.ViewAndMaintainNotificationsRepository
import kotlinx.coroutines.flow.StateFlow
import uk.co.zaldarix.mobile.bag.customer.models.ViewAndMaintainNotificationsModel
import javax.inject.Inject

class GetNotificationModelUseCase @Inject constructor(private val fenvaNorRepository: ViewAndMaintainNotificationsRepository) {

    fun getFenvaNor(): StateFlow<ViewAndMaintainNotificationsModel?> = fenvaNorRepository.notifications

}
