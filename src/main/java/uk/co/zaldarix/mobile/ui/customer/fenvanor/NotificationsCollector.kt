/*
 * Forwards each non-null model from the notification flow to the view model's mergeNotifications,
 * ignoring null emissions, on the coroutine that collects the flow.
 */
package uk.co.zaldarix.mobile.ui.customer.fenvanor

import kotlinx.coroutines.flow.FlowCollector
import uk.co.zaldarix.mobile.bag.customer.models.ViewAndMaintainNotificationsModel

class NotificationsCollector(private val viewModel: FenvaNorViewModel) : FlowCollector<ViewAndMaintainNotificationsModel?> {

    suspend fun handleNotifications(model: ViewAndMaintainNotificationsModel?) {
        model?.let {
            viewModel.mergeNotifications(it)
        }
    }

    override suspend fun emit(value: ViewAndMaintainNotificationsModel?) {
        handleNotifications(value)
    }
}
