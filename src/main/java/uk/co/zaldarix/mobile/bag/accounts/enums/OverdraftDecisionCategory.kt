/*
 * Lists overdraft decision outcomes by code: 0 maps to FurtherInstructionRequired, 1 to Accept, 2
 * to Decline and 3 to Refer.
 */
package uk.co.zaldarix.mobile.bag.accounts.enums

import com.google.gson.annotations.SerializedName

enum class OverdraftDecisionCategory(val intValue: Int) {
    @SerializedName("0") FurtherInstructionRequired(0),
    @SerializedName("1") Accept(1),
    @SerializedName("2") Decline(2),
    @SerializedName("3") Refer(3)
}
