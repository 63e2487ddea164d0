/*
 * One message entry with optional title, message text and deviceCriteria string.
 */
package uk.co.zaldarix.mobile.bag.utility.models

data class DeviceSpecificMessagePartialContentManagedData(
    val title: String?,
    val message: String?,
    val deviceCriteria: String?
)
