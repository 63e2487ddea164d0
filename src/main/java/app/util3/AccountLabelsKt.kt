/*
 * Turns account, card, payee and payment models into display strings and simple checks for the
 * account screens. Sort codes are split into two-character groups joined by hyphens. Account
 * numbers are shown masked, or as the part after a slash, using TextFormatter.
 * getAccountDisplayName picks a format for each account group, and getAccountTitleDetails pairs
 * that name with a subtitle that depends on the group.
 */
package app.util3

import android.content.Context
import app.account.ui.AmountTypeOptions
import app.payments.models.SingleAndRegularPayeeModel
import compose.AccountBalance
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import uk.co.zaldarix.mobile.bag.accounts.enums.TaxStatus
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.bag.accounts.models.ShareAccountDetailsModel
import uk.co.zaldarix.mobile.bag.payments.models.RegularPaymentDetails
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel

fun AccountModel.getMaskedAccountNumber(): String = accountNumber?.let { TextFormatter.maskAccountNumber(it) }.orEmpty()

/** The masked account number, read as a property. */
val AccountModel.maskedAccountNumber: String
    /**
     * The JVM name is set so this getter does not clash with getMaskedAccountNumber on the JVM.
     */
    @JvmName("maskedAccountNumberOf") get() = getMaskedAccountNumber()

fun RegularPaymentDetails.getRegularPaymentLabel(): String {
    // A six-digit sort code such as 123456 becomes 12-34-56 and is joined to the account number
    // with a bullet.
    val sortCodeFormatted = sortCode?.chunked(2)?.joinToString("-")
    return "$sortCodeFormatted • $accountNumber"
}

fun SinglePayeeModel.getSinglePayeeLabel(): String {
    val sortCodeFormatted = sortCode?.chunked(2)?.joinToString("-")
    return "$sortCodeFormatted • $accountNumber"
}

fun SingleAndRegularPayeeModel.getBankAccountLabel(): String {
    val sortCodeFormatted = (sortCode?.chunked(2))?.joinToString("-")
    return "$sortCodeFormatted • $accountNumber"
}

/**
 * With no slash in the account number the part before the bullet is empty, leaving only the masked
 * number.
 */
fun AccountModel.getDisplayAccountNumber() = "${getSuffixAfterSlash().chunked(2).joinToString(separator = "-")} • ${getMaskedAccountNumber()}"

fun ShareAccountDetailsModel.getShareSortCode(): String? = sortCode?.chunked(2)?.joinToString("-")

fun AccountModel.getAccountTitleDetails(context: Context): AccountBalance {
    val accountTitle = getAccountDisplayName(true)
    val accountSubtitle =
        if (accountGroupType == "CreditCard") {
            accountNumber?.let { TextFormatter.creditCardDescription(it, context) } ?: ""
        } else {
            accountNumber?.let { TextFormatter.describeAccount(it, context) } ?: ""
        }

    return AccountBalance(accountTitle, accountSubtitle)
}

fun CardModel.getLastFourDigits(): String? = maskedPAN?.takeLast(4)

/**
 * This looks up the label by enum position, so amountTypes must list labels in the same order as
 * TaxStatus declares its constants.
 */
fun TaxStatus.getTaxStatusLabel(): String = AmountTypeOptions.amountTypes[ordinal]

private const val DURATION = 21L

fun CardModel.isWithinLast21Days(dateTime: LocalDateTime?): Boolean {
    if (dateTime == null) return false

    val today = LocalDateTime.now()
    val twentyOneDaysAgo = today.minus(DURATION, ChronoUnit.DAYS)

    // Both bounds are exclusive and today is read on each call, so a time exactly 21 days back, or
    // any future time, returns false.
    return dateTime.isAfter(twentyOneDaysAgo) && dateTime.isBefore(today)
}

fun AccountModel.getSuffixAfterSlash() =
    accountNumber?.let {
        // Returns empty when the number is null, has no slash, or TextFormatter.afterSlash gives
        // null.
        if (it.contains("/")) TextFormatter.afterSlash(accountNumber).orEmpty() else ""
    }.orEmpty()

fun AccountModel.getAccountDisplayName(addCreditCardEndingPrefix: Boolean = false) =
    when (accountGroupType?.lowercase()) {
        "currentaccount" -> getDisplayAccountNumber()
        "personalloan" -> getDisplayAccountNumber()
        "mortgage" -> accountNumber.orEmpty()
        "creditcard" -> {
            // Without the flag, or with no number, the raw number is shown; otherwise a leading
            // "****" is dropped, so "****1234" reads "Card ending 1234".
            if (!addCreditCardEndingPrefix || accountNumber.isNullOrEmpty()) {
                accountNumber
            } else {
                "Card ending ${accountNumber.removePrefix("****")}"
            }.orEmpty()
        }

        "mysave", "noncardsavings", "cardsavings", "taxfreesavings" ->
            if (getSuffixAfterSlash().length > 4) {
                getDisplayAccountNumber()
            } else {
                accountNumber.orEmpty()
            }

        else -> accountNumber.orEmpty()
    }
