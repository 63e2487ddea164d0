/*
 * String and number formatting helpers for percentages, UK currency, month counts, quoted text,
 * character stripping and URL building. Each function is stateless and builds its result from its
 * receiver and arguments, and formatCurrency creates a new NumberFormat on each call.
 */
package app.util2

import android.net.Uri
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

/**
 * 5.0 and -5.0 both give -5.0.
 */
fun Double.toNegativeAbs() = -1 * abs(this)

fun Double?.formatPercent(): String {
    // Null is shown as "0.00%"; 12.5 gives "12.50%", with the default locale's decimal separator.
    return String.format(Locale.getDefault(), "%.2f%%", this ?: 0.0)
}

fun String.toJsonString(): String {
    val escaped = this
        .replace("\n", "\\n")
        .replace("  ", "    ")
        .replace("\"", "\\\"")
    return "\"$escaped\""
}

fun stripSpecialChars(input: String): String {
    // Keeps only ASCII letters, digits and whitespace, so "a-b c!" becomes "ab c".
    return input.replace("[^A-Za-z0-9\\s]".toRegex(), "")
}

fun String.removeWhitespace(): String {
    return replace("\\s+".toRegex(), "")
}

fun String.truncateWithEllipsis(n: Int): String {
    // n counts the kept characters, so "abcdef" with 3 gives "abc...", six characters long.
    return if (this.length > n) "${this.take(n)}..." else this
}

fun Double.formatCurrency(
    hidePenniesIfWhole: Boolean = false,
    hideCurrencyPrefix: Boolean = false,
    showPositiveSign: Boolean = false
): String {
    // With the UK locale, 1234.5 formats as "£1,234.50", and showPositiveSign makes positive
    // values start with "+£".
    val formatter = NumberFormat.getCurrencyInstance(Locale.UK)
    if (formatter is DecimalFormat) {
        if (showPositiveSign) {
            formatter.positivePrefix = "+${formatter.currency?.symbol}"
        }
    }
    var text = formatter.format(this)
    if (hidePenniesIfWhole) {
        // With hidePenniesIfWhole, 12.0 gives "£12" while 12.5 stays "£12.50".
        text = text.removeSuffix(".00")
    }
    if (hideCurrencyPrefix) {
        text = text.removePrefix("£")
    }
    return text
}

fun String.parseHttpUri(): Uri {
    val scheme = "http://"
    return if (!startsWith(scheme) && !startsWith("https://")) {
        Uri.parse("$scheme$this")
    } else {
        Uri.parse(this)
    }
}

fun Boolean.toInt(): Int = if (this) 1 else 0

fun Int?.formatMonths(): String {
    return if (this != null) {
        "$this ${if (this == 1) "month" else "months"}"
    } else ""
}

fun Double.formatWholeOrDecimal(): String {
    // 3.0 gives "3" and 3.5 gives "3.5".
    return if (this % 1.0 == 0.0) this.toInt().toString() else this.toString()
}

@Deprecated(
    "Campaign ID will be added from toExternalUrl(). " +
        "Avoid using addCampaignId() directly. " +
        "This method will be removed soon.",
)
fun String.addCampaignId2(stateName: String): String {
    val url = this
    val urlFragment =
        if (url.contains("#")) url.substring(url.indexOf("#")) else ""
    // The fragment is moved behind the campaign parameter
    val base = if (url.contains("#")) url.substringBefore("#") else url
    // "p?a=1#top" with "x y" gives "p?a=1&cmpid=ngba_x+y#top", because URLEncoder turns the space
    // into "+".
    return base + "${if ("?" in url) "&" else """?"""}cmpid=ngba_${URLEncoder.encode(stateName, Charsets.UTF_8.toString())}$urlFragment"
}
