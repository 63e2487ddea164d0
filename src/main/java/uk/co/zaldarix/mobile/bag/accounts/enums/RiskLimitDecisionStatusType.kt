/*
 * Codes the status of a risk limit decision: 0 is success, 1 is hard reject and 2 is soft reject.
 */
package uk.co.zaldarix.mobile.bag.accounts.enums

import com.google.gson.annotations.SerializedName

enum class RiskLimitDecisionStatusType(val intValue: Int) {
    @SerializedName("0")
    Success(0),
    @SerializedName("1")
    HardReject(1),
    @SerializedName("2")
    SoftReject(2),
}
