/*
 * Codes the reason for a hard-rejected risk limit decision as values 0 to 6, which Gson reads from
 * JSON.
 */
package uk.co.zaldarix.mobile.bag.accounts.enums

import com.google.gson.annotations.SerializedName

enum class RiskLimitDecisionHardRejectReasonType(val intValue: Int) {
    /**
     * Code 0 is None, which is separate from every named reason.
     */
    @SerializedName("0")
    None(0),
    @SerializedName("1")
    AdverseNBS(1),
    @SerializedName("2")
    AdverseBureau(2),
    @SerializedName("3")
    Affordability(3),
    @SerializedName("4")
    GenericNotPassLendingRequirements(4),
    @SerializedName("5")
    GenericPlain(5),
    @SerializedName("6")
    Score(6),
}
