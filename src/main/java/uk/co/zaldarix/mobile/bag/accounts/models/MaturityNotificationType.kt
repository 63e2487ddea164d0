/*
 * Gson serializes each maturity kind as the string "0" or "1", matching its intValue.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import com.google.gson.annotations.SerializedName

enum class MaturityNotificationType(val intValue: Int) {
    @SerializedName("0")
    PreMaturity(0),
    @SerializedName("1")
    Matured(1)
}
