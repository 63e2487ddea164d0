/*
 * Lists overdraft actions, and Gson maps each JSON code, for example "2", to its constant.
 */
package uk.co.zaldarix.mobile.bag.accounts.entities

import com.google.gson.annotations.SerializedName

enum class OverdraftEligibilityAllowedAction(val intValue: Int) {
    @SerializedName("0") None(0),
    @SerializedName("1") Increase(1),
    @SerializedName("2") Reduce(2),
    @SerializedName("3") Remove(3),
    @SerializedName("4") Nothing(4),
    /**
     * Codes 5 to 9 have no constant here.
     */
    @SerializedName("10") SwitchOut(10)
}
