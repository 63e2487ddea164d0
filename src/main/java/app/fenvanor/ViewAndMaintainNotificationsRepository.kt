/*
 * Holds the customer's text-alert notification settings in a StateFlow and syncs them with
 * NotificationsApi. fetchNotifications loads the model into the flow. updateNotification edits
 * entries in memory, and saveNotifications sends the current flow value back. fetchNotifications
 * should therefore succeed before saveNotifications is called. Exceptions from the API are logged
 * and returned as error DataStates instead of being thrown.
 */
package app.fenvanor

import app.api.toResult
import app.api.toResultAllowingNullData
import app.api2.NotificationsApi
import logging.Logger
import app.result.DataState
import app.result.data
import app.result.toError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zaldarix.mobile.bag.customer.models.NotificationDetailsModel
import uk.co.zaldarix.mobile.bag.customer.models.ViewAndMaintainNotificationsModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ViewAndMaintainNotificationsRepository @Inject constructor(private val viewAndMaintainNotificationsApi: NotificationsApi) {
    val mutableNotifications: MutableStateFlow<ViewAndMaintainNotificationsModel?> =
        MutableStateFlow(null)
    val notifications: StateFlow<ViewAndMaintainNotificationsModel?> =
        mutableNotifications.asStateFlow()

    suspend fun fetchNotifications() =
        try {
            val response = viewAndMaintainNotificationsApi.getTextAlerts()
            // The cache is overwritten with the response's data before toResult runs, whether or
            // not the result turns out to be a success.
            mutableNotifications.value = response.data
            response.toResult()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }

    suspend fun saveNotifications(): DataState<ViewAndMaintainNotificationsModel> {
        val result =
            try {
                // If nothing was ever fetched, the !! throws a NullPointerException; the catch
                // below turns it into an error result.
                viewAndMaintainNotificationsApi.setTextAlerts(notifications.value!!).toResultAllowingNullData()
            } catch (e: Exception) {
                Logger.d(e)
                e.toError()
            }

        // A success whose data is not a ViewAndMaintainNotificationsModel becomes Success with
        // null data.
        return if (result is DataState.Error) {
            DataState.Error(result.code)
        } else {
            DataState.Success(result.data as? ViewAndMaintainNotificationsModel) as DataState<ViewAndMaintainNotificationsModel>
        }
    }

    fun updateNotification(notificationDetailsModel: NotificationDetailsModel) {
        // Replaces every entry whose accountNo matches. If no model has been loaded, the copy is
        // skipped and the flow stays null.
        mutableNotifications.value?.notifications?.map { notification ->
            if (notification.accountNo == notificationDetailsModel.accountNo) notificationDetailsModel else notification
        }.let { updated_notifications ->
            mutableNotifications.value = notifications.value?.copy(notifications = updated_notifications)
        }
    }
}
