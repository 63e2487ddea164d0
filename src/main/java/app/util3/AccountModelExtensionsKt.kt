/*
 * Holds small conversions and checks over account, contact, payment and login models. The
 * account-type checks compare accountGroupType exactly, and hasTransferSettings builds on
 * isCurrentAccount. toLoginSuccessData maps a login response into the domain object the rest of
 * the app receives.
 */
package app.util3

import android.content.Context
import android.net.Uri
import app.account.ui.TransactionDomainModel
import co.uk.Nationwide.Mobile.R
import java.time.format.DateTimeFormatter
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.PendingTransactionModel
import uk.co.zaldarix.mobile.bag.communication.enums.PhoneType
import uk.co.zaldarix.mobile.bag.customer.models.ContactNumberModel
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency
import uk.co.zaldarix.mobile.bag.payments.models.PaymentsTransferSettingsModel
import uk.co.zaldarix.mobile.bag.security.models.LoginResponseModel
import uk.co.zaldarix.mobile.bag.security.models.LoginWithGuidResponseModel
import uk.co.zaldarix.mobile.domain.security.models.LoginSuccessData

fun TransactionDomainModel.getEnrichedKey(): String? = enrichedInformation?.key

fun List<ContactNumberModel>?.formatNumberByType(type: PhoneType): String? {
    // Only the first contact of the type counts. A null list or no match returns null, and a
    // dialing code is prepended with no separator.
    val contact = this?.find { it.contactPhoneType == type }
    return contact?.let {
        if (it.dialingCode.isNullOrEmpty()) {
            it.number.toString()
        } else {
            it.dialingCode + it.number
        }
    }
}

fun PaymentFrequency.getFrequencyLabel(context: Context): String =
    when (this) {
        PaymentFrequency.Monthly -> context.getString(R.string.when_to_pay_repeat_every_month)
        PaymentFrequency.Quarterly -> context.getString(R.string.when_to_pay_repeat_every_three_month)
        PaymentFrequency.HalfYearly -> context.getString(R.string.when_to_pay_repeat_every_six_month)
        PaymentFrequency.Annually -> context.getString(R.string.when_to_pay_repeat_every_year)
        PaymentFrequency.Weekly -> context.getString(R.string.when_to_pay_repeat_every_week)
        PaymentFrequency.FortNight -> context.getString(R.string.when_to_pay_repeat_every_two_week)
        PaymentFrequency.Every4Weeks -> context.getString(R.string.when_to_pay_repeat_every_four_week)
    }

@Suppress("detekt.UnsafeCallOnNullableType")
fun LoginWithGuidResponseModel.isRcaAvailable(): Boolean =
    if (rcaMethodAvailable && rcaFactorDetails != null && rcaFactorDetails!!.available) {
        rcaFactorDetails!!.cards.orEmpty().any()
    } else {
        false
    }

/**
 * Amount and date are joined with no separator, and a missing date leaves the amount alone as the
 * key.
 */
fun PendingTransactionModel.getPendingTransactionKey(): String = "${pendingAmount}${transactionDate ?: ""}"

fun AccountModel.isCreditCard() = accountGroupType == "CreditCard"

fun AccountModel.isCurrentAccount() = accountGroupType == "CurrentAccount"

fun AccountModel.isMortgageAccount() = accountGroupType == "Mortgage"

fun AccountModel.isPersonalLoanAccount() = accountGroupType == "PersonalLoan"

/**
 * Unlike the savings groups in getAccountDisplayName, this exact match does not include MySave.
 */
fun AccountModel.isSavingsAccount() =
    when (accountGroupType) {
        "CardSavings" -> true
        "NonCardSavings" -> true
        "TaxFreeSavings" -> true
        else -> false
    }

fun AccountModel.hasTransferSettings(transferSettings: List<PaymentsTransferSettingsModel>) =
    if (isCurrentAccount()) {
        // Current accounts also need non-empty target limits, with null limits counting as none.
        // Other accounts need only a matching source index and a transfer range.
        transferSettings.any {
            it.sourceAccountIndex == this.accountIndex &&
                it.sourceTransferRange != null &&
                it.targetAccountsLimits?.isNotEmpty() ?: false
        }
    } else {
        transferSettings.any { it.sourceAccountIndex == this.accountIndex && it.sourceTransferRange != null }
    }

fun AccountModel.canShowAvailableBalance() = showAvailableBalance && availableBalance != null

internal fun LoginResponseModel.toLoginSuccessData(): LoginSuccessData {
    val formattedTime =
        lastLoginDateTime?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    // The arguments are positional, so their order must match the LoginSuccessData constructor;
    // the encoded time fills three of them.
    return LoginSuccessData(
        Uri.encode(formattedTime).orEmpty(),
        greeting.orEmpty(),
        showManageDevices,
        selfieStatus?.intValue,
        journeyType.intValue,
        displaySyneTraMenu,
        canRenewSelfie,
        Uri.encode(formattedTime).orEmpty(),
        Uri.encode(formattedTime).orEmpty(),
    )
}

/**
 * Uses the same hyphen grouping as getDisplayAccountNumber, but without the masked number.
 */
fun AccountModel.getFormattedAccountNumber(): String = getSuffixAfterSlash().chunked(2).joinToString(separator = "-")
