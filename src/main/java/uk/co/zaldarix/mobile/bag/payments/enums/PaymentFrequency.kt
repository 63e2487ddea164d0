/*
 * Gson reads and writes each repeat interval as the string code in its annotation, and intValue
 * holds the same number.
 */
package uk.co.zaldarix.mobile.bag.payments.enums

import com.google.gson.annotations.SerializedName

enum class PaymentFrequency(val intValue: Int) {
    /**
     * The codes do not follow period length: Weekly (4) comes after Annually (3), so sorting by
     * intValue does not sort by interval.
     */
    @SerializedName("0")
    Monthly(0),
    @SerializedName("1")
    Quarterly(1),
    @SerializedName("2")
    HalfYearly(2),
    @SerializedName("3")
    Annually(3),
    @SerializedName("4")
    Weekly(4),
    @SerializedName("5")
    FortNight(5),
    @SerializedName("6")
    Every4Weeks(6)
}
