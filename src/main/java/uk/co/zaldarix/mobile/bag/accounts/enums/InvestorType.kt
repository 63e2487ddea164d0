/*
 * Tells a sole account (code 0) apart from a joint account (code 1).
 */
package uk.co.zaldarix.mobile.bag.accounts.enums

import com.google.gson.annotations.SerializedName

enum class InvestorType(val intValue: Int) {
    @SerializedName("0")
    SoleAccount(0),
    @SerializedName("1")
    JointAccount(1),
}
