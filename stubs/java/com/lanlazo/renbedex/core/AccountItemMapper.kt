// Stand-in for a date helper of the capture SDK under the obfuscated name the SDK's files import
// (the SDK is not served by the registry): dateFormat gives a formatter for a pattern and calendar
// the current time, both in UTC, as the capture's EXIF dates are written.
package com.lanlazo.renbedex.core

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object AccountItemMapper {
    private val UTC: TimeZone = TimeZone.getTimeZone("UTC")

    @JvmStatic
    fun dateFormat(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = UTC }

    @JvmStatic
    fun calendar(): Calendar = Calendar.getInstance(UTC, Locale.US)
}
