/*
 * Gson reads and writes this paid-until choice as "0" or "1", and intValue holds the same number.
 */
package uk.co.zaldarix.mobile.bag.payments.enums

import com.google.gson.annotations.SerializedName

enum class PaidUntilOption(val intValue: Int) {
    @SerializedName("0")
    FurtherNotice(0),
    @SerializedName("1")
    SpecificDate(1)
}
