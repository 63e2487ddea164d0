/*
 * Holds a time zone offset that TimeZoneCollectorEx copies unchanged into TimeZoneModel.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.timeZone

data class TimeZoneModelEx(val timezoneOffset: Int)
