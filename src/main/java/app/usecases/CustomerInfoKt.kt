/*
 * Turns an EnrichedTransaction into nested string-keyed maps for two payloads.
 * buildCustomerInfoWithCard passes straight to buildCustomerInfoPayload, which stores either the
 * card or the non-card field set under "info" and tags the result with type "ctmrinfo".
 * buildPersonalInfoPayload wraps company and country data under "personal". Each builder writes a
 * few fixed keys first, then adds optional text fields through putIfNotEmpty, so a null or empty
 * source leaves its key out instead of storing an empty string. Dates become maps of day, month
 * and year integers.
 */
package app.usecases

import app.account.ui.EnrichedTransaction
import app.util3.getMaskedAccountNumber
import app.util3.getSuffixAfterSlash
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel
import java.time.LocalDateTime

/**
 * Always writes cstatus, lastPaymentDate and balance; every other key appears only when its source
 * value exists and is non-empty.
 */
private fun buildCustomerInfo(data: EnrichedTransaction, accountModel: AccountModel?): Map<String, Any> {
    val externalProfile = mutableMapOf<String, Any>()

    externalProfile["cstatus"] = "complete"

    externalProfile["lastPaymentDate"] = data.date.toDateMap()

    externalProfile["balance"] = data.amount

    data.additionalData.putIfNotEmpty { externalProfile.putCtype(it) }

    data.visaMerchantName.putIfNotEmpty { externalProfile.putAccountName(it) }

    // registrationDate is left out when effectiveDate is null, whereas lastPaymentDate is always
    // present.
    data.effectiveDate?.let {
        externalProfile["registrationDate"] = it.toDateMap()
    }

    data.merchantTown.putIfNotEmpty { externalProfile.putCompanyBranch(it) }

    data.foreignCurrencyAndRate.putIfNotEmpty { externalProfile.putCurrency(it) }

    // With a null accountModel both storeZipCode and storeNumber are skipped; otherwise each is
    // still skipped on its own if its value is empty.
    accountModel?.let {
        it.getSuffixAfterSlash().putIfNotEmpty { externalProfile.putStoreZipCode(it) }

        it.getMaskedAccountNumber().putIfNotEmpty { externalProfile.putStoreNumber(it) }
    }

    return externalProfile
}

private fun MutableMap<String, Any>.putCtype(value: String) {
    this["ctype"] = value
}

private fun MutableMap<String, Any>.putAccountName(value: String) {
    this["accountName"] = value
}

private fun MutableMap<String, Any>.putCompanyBranch(value: String) {
    this["companyBranch"] = value
}

private fun MutableMap<String, Any>.putCurrency(value: String) {
    this["currency"] = value
}

private fun MutableMap<String, Any>.putStoreZipCode(sortCode: String) {
    this["storeZipCode"] = sortCode
}

private fun MutableMap<String, Any>.putStoreNumber(accountNumber: String) {
    this["storeNumber"] = accountNumber
}

/**
 * Returns a map with "personal" and "type" keys; the inner map can be empty when neither the
 * company name nor merchantCountry is usable.
 */
private fun buildPersonalInfo(transactionData: EnrichedTransaction): Map<String, Any> {

    val content = mutableMapOf<String, Any>()

    transactionData.getCompanyName().putIfNotEmpty { content.putCompany(it) }

    transactionData.merchantCountry.putIfNotEmpty { content.putContacts(it) }

    return mapOf(
        "personal" to content,
        "type" to "personal",
    )
}

private fun MutableMap<String, Any>.putCompany(value: String) {
    this["company"] = value
}

private fun MutableMap<String, Any>.putContacts(value: String) {
    // A country value such as "FR" is stored as a one-element list: [{address: {country: "FR"}}].
    this["contacts"] = listOf(mapOf("address" to mapOf("country" to value)))
}

// Runs the action only for a non-null, non-empty string.
private inline fun String?.putIfNotEmpty(action: (String) -> Unit) {
    (this?.takeIf { it.isNotEmpty() })?.let {
        action.invoke(it)
    }
}

internal fun buildCustomerInfoWithCard(
    transactionData: EnrichedTransaction,
    accountModel: AccountModel?,
    isCreditCardAccount: Boolean,
    creditCardData: CreditCardModel?,
): Map<String, Any> {
    return buildCustomerInfoPayload(transactionData, accountModel, isCreditCardAccount, creditCardData)
}

internal fun buildPersonalInfoPayload(transactionData: EnrichedTransaction): Map<String, Any> {
    return buildPersonalInfo(transactionData)
}

/**
 * Falls back from a non-empty merchantName to heading, then to an empty string, which
 * putIfNotEmpty treats as no company.
 */
private fun EnrichedTransaction.getCompanyName() =
    (merchantName?.takeIf { it.isNotEmpty() }?.toString()
        ?: heading)
        ?: ""

/**
 * monthValue is 1-based, so a March date gives month 3.
 */
private fun LocalDateTime.toDateMap(): Map<String, Int> {
    return mapOf("day" to dayOfMonth, "month" to monthValue, "year" to year)
}

private fun buildCustomerInfoPayload(
    transactionData: EnrichedTransaction,
    accountModel: AccountModel?,
    isCreditCardAccount: Boolean,
    creditCardData: CreditCardModel?,
): Map<String, Any> {
    val customerInfo = mutableMapOf<String, Any>()

    // When isCreditCardAccount is true, a null creditCardData only drops the card keys; the card
    // field set is still used.
    customerInfo["info"] =
        if (isCreditCardAccount) {
            buildCreditCardInfo(transactionData, accountModel, creditCardData)
        } else {
            buildCustomerInfo(transactionData, accountModel)
        }

    customerInfo["type"] = "ctmrinfo"

    return customerInfo
}

/**
 * Compared with buildCustomerInfo, this adds socialId from accountId and imei from panLastFour,
 * and never writes ctype, currency or registrationDate.
 */
private fun buildCreditCardInfo(
    data: EnrichedTransaction,
    accountModel: AccountModel?,
    creditCardData: CreditCardModel?,
): Map<String, Any> {

    val externalProfile = mutableMapOf<String, Any>()

    externalProfile["cstatus"] = "complete"

    creditCardData?.let {
        it.accountId.putIfNotEmpty { externalProfile.putSocialId(it) }

        it.panLastFour.putIfNotEmpty { externalProfile.putImei(it) }
    }

    externalProfile["balance"] = data.amount

    externalProfile["lastPaymentDate"] = data.date.toDateMap()

    data.visaMerchantName.putIfNotEmpty { externalProfile.putCardAccountName(it) }

    data.merchantTown.putIfNotEmpty { externalProfile.putCardCompanyBranch(it) }

    accountModel?.let {
        it.getSuffixAfterSlash().putIfNotEmpty { externalProfile.putCardStoreZipCode(it) }

        it.getMaskedAccountNumber().putIfNotEmpty { externalProfile.putCardStoreNumber(it) }
    }

    return externalProfile
}

private fun MutableMap<String, Any>.putSocialId(tsysID: String) {
    this["socialId"] = tsysID
}

private fun MutableMap<String, Any>.putImei(panLastFour: String) {
    this["imei"] = panLastFour
}

private fun MutableMap<String, Any>.putCardAccountName(value: String) {
    this["accountName"] = value
}

private fun MutableMap<String, Any>.putCardCompanyBranch(value: String) {
    this["companyBranch"] = value
}

private fun MutableMap<String, Any>.putCardStoreZipCode(sortCode: String) {
    this["storeZipCode"] = sortCode
}

private fun MutableMap<String, Any>.putCardStoreNumber(accountNumber: String) {
    this["storeNumber"] = accountNumber
}
