package app.util3

import android.content.Context
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency

/**
 * The text helpers of TextFormatter.kt under the name that callers qualify them with
 * (TextFormatter.spaceDigits(text)); each hands on to the extension of the same name.
 */
object TextFormatter {
    fun formatBalance(balance: Double?, context: Context): String = balance.formatBalance(context)
    fun formatBalanceOrZero(balance: Double?): String = balance.formatBalanceOrZero()
    fun formatTwoDecimals(amount: String): String = amount.formatTwoDecimals()
    fun formatDecimals(number: Double, decimalPlaces: Int): String = number.formatDecimals(decimalPlaces)
    fun maskCardNumber(cardNumber: String): String = cardNumber.maskCardNumber()
    fun ordinal(text: Int): String = text.ordinal()
    fun spaceOutChars(text: String): String = text.spaceOutChars()
    fun lastFourDigits(cardNumber: String): String = cardNumber.lastFourDigits()
    fun toCodePoints(digits: List<Int>): List<Int> = digits.toCodePoints()
    fun hyphenatePairs(text: String): String = text.hyphenatePairs()
    fun toPaymentFrequency(frequency: String, context: Context): PaymentFrequency = frequency.toPaymentFrequency(context)
    fun percentageCapped(amount: Double, total: Double): Double = amount.percentageCapped(total)
    fun collapseWhitespace(text: String): String = text.collapseWhitespace()
    fun describeAccount(account: String, context: Context): String = account.describeAccount(context)
    fun describeAccountNumber(accountNumber: String, context: Context): String = accountNumber.describeAccountNumber(context)
    fun spokenAmount(amount: Double): String = amount.spokenAmount()
    fun availableBalanceDescription(balance: Double, context: Context): String = balance.availableBalanceDescription(context)
    fun balanceDescription(balance: Double?, context: Context): String = balance.balanceDescription(context)
    fun creditCardDescription(cardNumber: String, context: Context): String = cardNumber.creditCardDescription(context)
    fun spaceDigits(text: String): String = text.spaceDigits()
    fun sortCodeDescription(sortCode: String, context: Context): String = sortCode.sortCodeDescription(context)

    /** The part after the slash of "account/sort code", or null when there is no value. */
    fun afterSlash(accountNumber: String?): String? = accountNumber?.afterDelimiter("/")

    /** The account number (the part before any slash) masked to "****" and its last four digits. */
    fun maskAccountNumber(accountNumber: String): String {
        val number = accountNumber.beforeDelimiter("/")
        return if (number.isBlank()) "" else "****" + number.takeLast(4)
    }

    /** Digits are read one by one, runs of other characters as words. */
    fun formatNumbersAndStrings(text: String): String = text.spaceDigits()

    /** "Description (account)" read with the account described as spoken text. */
    fun toContentDescription(label: String, context: Context): String {
        val account = label.substringAfterLast("(", "").removeSuffix(")")
        if (account.isBlank()) return label
        return "${label.substringBeforeLast("(").trim()}, ${account.describeAccount(context)}"
    }
}
