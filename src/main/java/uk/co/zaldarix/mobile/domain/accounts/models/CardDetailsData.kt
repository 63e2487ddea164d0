/*
 * Holds the display strings and card details for one account. Its hand-written equals, hashCode
 * and toString behave like a data class's over all eight constructor properties. Two instances are
 * equal when every property matches. The hash is built from those same properties, so equal
 * objects always hash alike.
 */
package uk.co.zaldarix.mobile.domain.accounts.models

import app.account.ui.AccountCardDetails

class CardDetailsData(
    val accountDescription: String?,
    val accountBalance: String?,
    val accountType: String?,
    val accountBalanceInfo: Comparable<*>?,
    val accountInfoCtaText: String? = null,
    val accountSortAccountNumber: String? = null,
    val accountNextStatementDate: String? = null,
    val accountAndCardDetails: AccountCardDetails,
) {
    /**
     * hashCode must use only properties compared here, or two equal objects could hash
     * differently. A new constructor property belongs in both methods.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardDetailsData) return false

        if (accountDescription != other.accountDescription) return false
        if (accountBalance != other.accountBalance) return false
        if (accountType != other.accountType) return false
        // accountBalanceInfo is compared with its own equals, not compareTo, so values that
        // compare as equal can still make two instances unequal.
        if (accountBalanceInfo != other.accountBalanceInfo) return false
        if (accountInfoCtaText != other.accountInfoCtaText) return false
        if (accountSortAccountNumber != other.accountSortAccountNumber) return false
        if (accountNextStatementDate != other.accountNextStatementDate) return false
        if (accountAndCardDetails != other.accountAndCardDetails) return false

        return true
    }

    /**
     * Folds each property in with the usual multiply-by-31 step and counts null as 0. For example,
     * when every nullable property is null, each step gives 0, and the result is just
     * accountAndCardDetails.hashCode().
     */
    override fun hashCode(): Int {
        var result = accountDescription?.hashCode() ?: 0
        result = 31 * result + (accountBalance?.hashCode() ?: 0)
        result = 31 * result + (accountType?.hashCode() ?: 0)
        result = 31 * result + (accountBalanceInfo?.hashCode() ?: 0)
        result = 31 * result + (accountInfoCtaText?.hashCode() ?: 0)
        result = 31 * result + (accountSortAccountNumber?.hashCode() ?: 0)
        result = 31 * result + (accountNextStatementDate?.hashCode() ?: 0)
        result = 31 * result + accountAndCardDetails.hashCode()
        return result
    }

    override fun toString(): String =
        "CardDetailsData(accountDescription=$accountDescription, accountBalance=$accountBalance, " +
            "accountType=$accountType, accountBalanceInfo=$accountBalanceInfo, " +
            "accountInfoCtaText=$accountInfoCtaText, accountSortAccountNumber=$accountSortAccountNumber, " +
            "accountNextStatementDate=$accountNextStatementDate, accountAndCardDetails=$accountAndCardDetails)"
}
