/*
 * Lists seven status values, each tied to an integer; Gson reads and writes each one as the string
 * form of that same number.
 */
package uk.co.zaldarix.mobile.cag.customer.entities

import com.google.gson.annotations.SerializedName

/**
 * intValue mirrors each constant's SerializedName, so a new or renumbered status must change both
 * to keep them equal.
 */
enum class RCAStatus(val intValue: Int) {
    @SerializedName("0")
    RCAUnknown(0),

    @SerializedName("1")
    RCAEnabled(1),

    @SerializedName("2")
    RCAPending(2),

    @SerializedName("3")
    NotRCAEnabled(3),

    @SerializedName("4")
    RCALostStolen(4),

    @SerializedName("5")
    RCAClosed(5),

    @SerializedName("6")
    RCAFraud(6)
}
