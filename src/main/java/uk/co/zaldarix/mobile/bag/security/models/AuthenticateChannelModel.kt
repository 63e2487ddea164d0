/*
 * Holds a device challenge, its time zone offset in minutes, a result flag, and nullable ids or
 * error text.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class AuthenticateChannelModel(
    val deviceChallenge: String,
    val deviceTimeZoneOffsetMinutes: Double,
    val icResult: Boolean,
    val deviceId: String?,
    val guid: String?,
    val errorMessage: String?
)
