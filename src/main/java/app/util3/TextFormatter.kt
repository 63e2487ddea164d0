/*
 * String and number helpers that turn account data into display text and spoken content
 * descriptions, and map localized picker labels back to fixed codes. The description helpers build
 * on one another. describeAccount splits its input into a sort code and an account number, then
 * hands them to sortCodeDescription and describeAccountNumber, which fill resource templates with
 * spaceOutChars output. The balance descriptions all go through spokenBalance.
 */
package app.util3

import android.content.Context
import app.util2.formatCurrency
import co.uk.Nationwide.Mobile.R
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency

fun String.firstTwoWords() =
    if (this.isNotEmpty()) {
        val list = this.split(*charArrayOf())
        list[0] + "" + list.getOrElse(1) { "" }
    } else this

/**
 * A null balance shows the localized not-available text. formatBalanceOrZero shows zero formatted
 * as currency instead.
 */
fun Double?.formatBalance(context: Context) =
    this?.formatCurrency() ?: context.getString(R.string.account_list_account_balance_not_available)

fun Double?.formatBalanceOrZero() =
    this?.formatCurrency() ?: 0.0.formatCurrency()

/**
 * FLOOR rounds toward negative infinity, so "12.349" gives "12.34" and "-1.231" gives "-1.24". The
 * separator follows the default locale, and non-numeric text throws NumberFormatException.
 */
fun String.formatTwoDecimals(): String {
    val df = DecimalFormat("0.00")
    df.roundingMode = RoundingMode.FLOOR
    return df.format(this.toDouble())
}

/**
 * Builds a pattern such as "%.2f", so 3.14159 with 2 gives "3.14", using the default locale.
 */
fun Double.formatDecimals(numberOfDecimal: Int): String {
    return String.format("%." + numberOfDecimal + "f", this)
}

// Masks a 16 or 18 digit card number, leaving only its last four digits visible
fun String.maskCardNumber(): String {
    // Only the length is checked, not that the characters are digits. For example,
    // "1234567812345678" gives "**** **** **** 5678", and any other length yields an empty string.
    if (length == 16 || length == 18) {
        return if (length == 18) {
            "****** **** **** " + takeLast(4)
        } else ("**** **** **** " + takeLast(4))
    }
    return ""
}

fun Int.ordinal(): String =
    when {
        this % 10 == 1 && this % 100 != 11 -> "$this"
        this % 10 == 2 && this % 100 != 12 -> "$this"
        this % 10 == 3 && this % 100 != 13 -> "$this"
        else -> "$this"
    }

// Inserts a space after every character except the last
fun String.spaceOutChars() = replace(Regex(".(?=.)"), "\$0 ")

/**
 * Follows the same length rule as maskCardNumber: only 16 or 18 characters yield the last four,
 * and anything else gives an empty string.
 */
fun String.lastFourDigits(): String {
    if (length == 16 || length == 18) {
        return takeLast(4)
    }
    return ""
}

/**
 * Keeps only the code point of each number's first character: 7 gives 55, 12 gives 49 and -3 gives
 * 45.
 */
fun List<Int>.toCodePoints(): List<Int> = map { it.toString().codePointAt(0) }

/**
 * When the delimiter is absent, substringAfter returns the whole string, so afterDelimiter and
 * beforeDelimiter both yield the trimmed input.
 */
fun String.afterDelimiter(delimiter: String = "/") = substringAfter(delimiter).trim()

fun String.beforeDelimiter(delimiter: String = "/") = substringBefore(delimiter).trim()

/**
 * Pairs start from the left, so an odd length leaves one character at the end: "12345" becomes
 * "12-34-5".
 */
fun String.hyphenatePairs() = chunked(2).joinToString(separator = "-")

fun String.formatSplitValue(withBullet: Boolean = false, delimiter: String = "/", addBrackets: Boolean = false): String {
    val spaceDelimiter = if (withBullet) "" else "   "

    if (isBlank()) return ""
    var firstBit = beforeDelimiter(delimiter)
    // Only a first part longer than four characters is hyphenated, so "123456/Acme" becomes
    // "12-34-56   Acme". When the delimiter is missing, the raw string is returned and the
    // hyphenated value goes unused.
    if (firstBit.length > 4) {
        firstBit = firstBit.hyphenatePairs()
    }
    return if (contains(delimiter)) {
        val result = "$firstBit${spaceDelimiter}${afterDelimiter(delimiter)}"
        if (addBrackets) "($result)" else result
    } else {
        if (addBrackets) "($this)" else this
    }
}

/**
 * Takes the last four characters whatever they are, and a shorter string is used whole.
 */
fun String.cardEndingLabel() = "(card ending " + this.takeLast(4) + ")"

/**
 * Matches against the localized labels, so only text taken from these resources in the current
 * locale maps to a code. Unknown text gives an empty string.
 */
fun String.toChannelName(context: Context): String =
    when (this) {
        context.getString(R.string.payments_channel_email) -> "Email"
        context.getString(R.string.payments_channel_phone_call) -> "Phone"
        context.getString(R.string.payments_channel_text_or_whatsapp) -> "WhatsApp"
        context.getString(R.string.payments_channel_social_media) -> "SocialMedia"
        context.getString(R.string.payments_channel_post) -> "Post"
        context.getString(R.string.payments_channel_website) -> "Website"
        context.getString(R.string.payments_channel_in_person) -> "InPerson"
        context.getString(R.string.payments_channel_already_had_them) -> "AlreadyHadThem"
        else -> ""
    }

/**
 * Unmatched text falls back to Monthly rather than failing.
 */
fun String.toPaymentFrequency(context: Context): PaymentFrequency =
    when (this) {
        context.getString(R.string.when_to_pay_repeat_every_month) -> PaymentFrequency.Monthly
        context.getString(R.string.when_to_pay_repeat_every_three_month) -> PaymentFrequency.Quarterly
        context.getString(R.string.when_to_pay_repeat_every_six_month) -> PaymentFrequency.HalfYearly
        context.getString(R.string.when_to_pay_repeat_every_year) -> PaymentFrequency.Annually
        context.getString(R.string.when_to_pay_repeat_every_week) -> PaymentFrequency.Weekly
        context.getString(R.string.when_to_pay_repeat_every_two_week) -> PaymentFrequency.FortNight
        context.getString(R.string.when_to_pay_repeat_every_four_week) -> PaymentFrequency.Every4Weeks
        else -> PaymentFrequency.Monthly
    }

/**
 * Both the own-account label and unknown text map to an empty string, so a caller cannot tell them
 * apart.
 */
fun String.toPaymentPurpose(context: Context): String =
    when (this) {
        context.getString(R.string.payments_purpose_own_account_or_card) -> ""
        context.getString(R.string.payments_purpose_friend_or_family) -> "Friend"
        context.getString(R.string.payments_purpose_item_or_activity) -> "Item"
        context.getString(R.string.payments_purpose_tradesperson_or_building_work) -> "TradesPerson"
        context.getString(R.string.payments_purpose_house_purchase_or_rent) -> "HousePurchase"
        context.getString(R.string.payments_purpose_bill_or_invoice) -> "Bill"
        context.getString(R.string.payments_purpose_cryptocurrency) -> "Crypto"
        context.getString(R.string.payments_purpose_investment) -> "Invest"
        else -> ""
    }

/**
 * Caps the result at 100 but sets no floor: 30 of 120 gives 25.0 and 150 of 100 gives 100.0. With
 * a zero total, a positive value caps to 100.0 and zero gives NaN.
 */
fun Double.percentageCapped(total: Double): Double {
    return (100 * this / total).coerceAtMost(100.0)
}

/**
 * Turns each run of spaces, tabs or newlines into one space after trimming, so "  a \t b\n" gives
 * "a b".
 */
fun String.collapseWhitespace(): String {
    return this.trim().replace(Regex("\\s+"), " ")
}

fun String.describeAccount(context: Context): String {
    val (sortCode, accountNumber) = this.split(*charArrayOf()).let {
        // With two parts, the first is the sort code. Any other count keeps only the first part,
        // as the account number, and leaves the sort code blank.
        when (it.size) {
            2 -> Pair(it[0], it[1])
            else -> Pair("", it[0])
        }
    }
    return when {
        accountNumber.contains('*') -> {
            // A masked number drops its first four characters after trimming and the rest is
            // spaced out. substring throws if fewer than four characters remain.
            context.getString(R.string.account_info_account_ending_content_desc, accountNumber.trim().substring(4).spaceOutChars())
        }
        // Without a sort code, only the account number is described.
        sortCode.isBlank() -> {
            accountNumber.describeAccountNumber(context)
        }
        else -> {
            "${sortCode.sortCodeDescription(context)}, ${accountNumber.describeAccountNumber(context)}"
        }
    }
}

/**
 * Blank input comes back unchanged instead of being put into the template, and sortCodeDescription
 * does the same.
 */
fun String.describeAccountNumber(context: Context): String =
    if (isBlank()) {
        this
    } else {
        context.getString(R.string.account_info_account_number_content_desc, this.spaceOutChars())
    }

/**
 * Formats the absolute value and puts "minus" in front of negatives. Both 0.0 and -0.0 compare
 * equal to zero and take the fixed phrase.
 */
fun Double.spokenAmount(): String {
    val balance = abs(this@spokenAmount).formatCurrency(false)
    return when {
        this@spokenAmount == 0.0 -> "zero pounds and zero pence"
        this@spokenAmount < 0.0 -> "minus $balance"
        else -> balance
    }
}

/**
 * A localized version of spokenAmount. Zero has its own resource, a negative balance puts the
 * absolute amount into the debit template, and a positive one is just the formatted amount.
 */
fun Double.spokenBalance(context: Context): String {
    return when {
        this@spokenBalance == 0.00 -> {
            context.getString(R.string.account_info_zero_balance_content_desc)
        }
        else -> {
            abs(this@spokenBalance).formatCurrency(false).let {
                if (this@spokenBalance < 0.00) {
                    context.getString(R.string.account_info_debit_balance_content_desc, it)
                } else {
                    it
                }
            }
        }
    }
}

fun Double.availableBalanceDescription(context: Context) =
    context.getString(R.string.account_info_available_balance_content_desc, spokenBalance(context))

fun Double.currentBalanceDescription(context: Context) =
    context.getString(R.string.account_info_current_balance_content_desc, spokenBalance(context))

/**
 * Null gives the not-available description, and any number is described as a current balance,
 * never as an available one.
 */
fun Double?.balanceDescription(context: Context): String =
    this?.currentBalanceDescription(context) ?: context.getString(R.string.account_info_account_balance_not_available_content_desc)

fun String.creditCardDescription(context: Context): String {
    // Only a leading "****" is removed, so "****1234" reads as "1 2 3 4". Other masking characters
    // are spaced out too.
    return context.getString(R.string.account_info_credit_card_content_desc, removePrefix("****").spaceOutChars())
}

// Separates every digit with spaces while keeping runs of other characters together
fun String.spaceDigits(): String {
    // Each digit closes the text so far with a space, so "AB12" gives "AB 1 2". A letter right
    // after a digit follows that space, so "12AB" gives "1 2 AB".
    if (isBlank()) return this
    var res = ""
    this.indices.forEach { index ->
        val char = this[index]
        res = if (char.isDigit()) {
            if (res.isEmpty())
                "$char "
            else
                "${res.trim()} $char "
        } else {
            "$res$char"
        }
    }
    return res.trim()
}

fun String.describeSortCodeAndAccount(context: Context): String {
    if (isBlank()) return this

    return "".toRegex().find(this)?.groupValues?.let {
        // Only a match with exactly three capture groups is rewritten. With no match, or any other
        // group count, the input is returned as it is.
        if (it.size == 4) {
            val preamble = it[1].trim()
            val sortCode = it[2]
            val account = it[3]
            // The sort code and account number are each spaced out into their templates and joined
            // after the trimmed preamble.
            val sortCodeText = String.format(context.getString(R.string.account_info_sort_code_content_desc), sortCode.spaceOutChars())
            val accountText = String.format(context.getString(R.string.account_info_account_number_content_desc), account.spaceOutChars())
            "$preamble $sortCodeText $accountText"
        } else {
            this
        }
    } ?: this
}

fun String.sortCodeDescription(context: Context): String =
    if (isBlank()) {
        this
    } else {
        context.getString(R.string.account_info_sort_code_content_desc, this.spaceOutChars())
    }
