/*
 * Dismisses a notification by passing its details model to the notifications repository's update
 * method, which returns nothing to the caller.
 */
package app.galvaza

import app.fenvanor.ViewAndMaintainNotificationsRepository
import uk.co.zaldarix.mobile.bag.customer.models.NotificationDetailsModel
import javax.inject.Inject

class UpdateNotificationsModel @Inject constructor(private val fenvaNorRepository: ViewAndMaintainNotificationsRepository) {

    fun dismissNotification(notificationDetailsModel: NotificationDetailsModel) {
        fenvaNorRepository.updateNotification(notificationDetailsModel)
    }
}
