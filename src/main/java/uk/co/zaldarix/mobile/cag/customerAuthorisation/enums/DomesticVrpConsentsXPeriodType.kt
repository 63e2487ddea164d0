/*
 * The codes skip 1 and 6, and Gson gives null for a value with no matching @SerializedName, such
 * as 1.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.enums

import com.google.gson.annotations.SerializedName

enum class DomesticVrpConsentsXPeriodType(val intValue: Int) {
    @SerializedName("0")
    Month(0),

    @SerializedName("2")
    Halfyear(2),

    @SerializedName("3")
    Year(3),

    @SerializedName("4")
    Week(4),

    @SerializedName("5")
    Fortnight(5),

    @SerializedName("7")
    Day(7)
}
