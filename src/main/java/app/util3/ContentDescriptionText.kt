package app.util3

import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

/**
 * The text as a screen reader should hear it: each truncated month name ("6 Apr 2023") is read
 * out in full ("6 April 2023").
 */
fun String.toTruncatedForContentDescription(): String =
    Month.values().fold(this) { text, month ->
        val short = month.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
        val full = month.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
        text.replace(Regex("\\b$short\\b"), full)
    }
