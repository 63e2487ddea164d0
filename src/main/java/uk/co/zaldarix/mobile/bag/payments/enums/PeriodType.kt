/*
 * Gson reads and writes each period length as a string code from "0" to "5", and intValue holds
 * the same number.
 */
package uk.co.zaldarix.mobile.bag.payments.enums

import com.google.gson.annotations.SerializedName

enum class PeriodType(val intValue: Int) {
    @SerializedName("0")
    Day(0),
    @SerializedName("1")
    Week(1),
    @SerializedName("2")
    Fortnight(2),
    @SerializedName("3")
    Month(3),
    @SerializedName("4")
    Halfyear(4),
    @SerializedName("5")
    Year(5)
}
