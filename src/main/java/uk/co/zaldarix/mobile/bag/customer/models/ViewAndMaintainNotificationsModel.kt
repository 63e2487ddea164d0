/*
 * Holds a nullable mobile number alongside a nullable list of NotificationDetailsModel entries.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class ViewAndMaintainNotificationsModel(
    val mobileNumber: String?,
    val notifications: List<NotificationDetailsModel>?
)
