/*
 * Lists overdraft eligibility outcomes by number. Gson reads the JSON code through
 * @SerializedName, and intValue holds the same number as an Int.
 */
package uk.co.zaldarix.mobile.bag.accounts.entities

import com.google.gson.annotations.SerializedName

enum class OverdraftEligibilityStatus(val intValue: Int) {
    /**
     * Codes run from 0 to 13 with no gaps, and each serialized name matches its intValue, so
     * changing only one of the two breaks the match between them.
     */
    @SerializedName("0") Eligible(0),
    @SerializedName("1") InvalidAccount(1),
    @SerializedName("2") AccountInCollections(2),
    @SerializedName("3") ReducingOverdraft(3),
    @SerializedName("4") BirthDateError(4),
    @SerializedName("5") AccountSwitchingOut(5),
    @SerializedName("6") AccountFraudulentInd(6),
    @SerializedName("7") AccountSuspectedOpenInd(7),
    @SerializedName("8") NoWithdrawalsAllowedInd(8),
    @SerializedName("9") AccountNoTraceInd(9),
    @SerializedName("10") NoTransactionAllowedInd(10),
    @SerializedName("11") AccountAccessRestrictionReasonCode(11),
    @SerializedName("12") AccountClosedInd(12),
    @SerializedName("13") AccountDeathTypeCode(13)
}
