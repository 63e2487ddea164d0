package app.galvaza

import app.fenvanor.ViewAndMaintainNotificationsRepository
import uk.co.zaldarix.mobile.bag.customer.models.NotificationDetailsModel

class UpdateNotificationsModel(private val fenvaNorRepository: ViewAndMaintainNotificationsRepository) {

    /**
     * Passes the whole model to the repository's update call. Nothing is removed here.
     */
    fun dismissNotification(notificationDetailsModel: NotificationDetailsModel) {
        fenvaNorRepository.updateNotification(notificationDetailsModel)
    }
}
