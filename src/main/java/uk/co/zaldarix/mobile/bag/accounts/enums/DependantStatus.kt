/*
 * Counts dependants with codes 0 to 3, where 3 covers three or more.
 */
package uk.co.zaldarix.mobile.bag.accounts.enums

import com.google.gson.annotations.SerializedName

enum class DependantStatus(val intValue: Int) {
    @SerializedName("0")
    Zero(0),
    @SerializedName("1")
    One(1),
    @SerializedName("2")
    Two(2),
    @SerializedName("3")
    ThreeOrMore(3),
}
