/*
 * Maps marketing preference codes from JSON. Code 0 is Yes and 1 is No, the reverse of a boolean
 * reading.
 */
package uk.co.zaldarix.mobile.bag.customer.enums

import com.google.gson.annotations.SerializedName

enum class MarketingPreferenceIndicator(val intValue: Int) {

    @SerializedName("0")
    Yes(0),
    @SerializedName("1")
    No(1),
    @SerializedName("2")
    Unspecified(2)
}
