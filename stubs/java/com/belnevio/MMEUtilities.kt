// Stand-in for the device-risk SDK (InMobile/MME): small helpers the SDK code calls. Dates travel
// as UTC ISO-8601 text with milliseconds (payload timestamps, anti-replay times).
package com.belnevio

import android.content.Context
import android.content.pm.PackageManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object MMEUtilities {

    private const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    private fun format(): SimpleDateFormat =
        SimpleDateFormat(DATE_PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    @JvmStatic
    fun getFormattedDateTime(epochMillis: Long): String = format().format(Date(epochMillis))

    /** The inverse of getFormattedDateTime; text that does not parse gives 0. */
    @JvmStatic
    fun getEpochFromDateTime(dateTime: String?): Long =
        dateTime?.let { runCatching { format().parse(it)?.time }.getOrNull() } ?: 0L

    @JvmStatic
    fun isPermissionEnabled(context: Context, permission: String): Boolean =
        context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
