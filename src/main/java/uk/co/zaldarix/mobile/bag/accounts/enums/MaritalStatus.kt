/*
 * Lists marital statuses as codes 0 to 7. NotGiven (6) and Unknown (7) are separate codes, so JSON
 * 6 and 7 map to different constants.
 */
package uk.co.zaldarix.mobile.bag.accounts.enums

import com.google.gson.annotations.SerializedName

enum class MaritalStatus(val intValue: Int) {
    @SerializedName("0")
    Single(0),
    @SerializedName("1")
    MarriedPartnership(1),
    @SerializedName("2")
    Engaged(2),
    @SerializedName("3")
    Cohabiting(3),
    @SerializedName("4")
    DivorcedCivilPartnership(4),
    @SerializedName("5")
    Widowed(5),
    @SerializedName("6")
    NotGiven(6),
    @SerializedName("7")
    Unknown(7)
}
