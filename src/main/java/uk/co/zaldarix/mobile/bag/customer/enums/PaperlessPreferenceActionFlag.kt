/*
 * Gson maps codes 0 to 3 onto paperless statement flags, and intValue keeps the matching number.
 */
package uk.co.zaldarix.mobile.bag.customer.enums

import com.google.gson.annotations.SerializedName

enum class PaperlessPreferenceActionFlag(val intValue: Int) {

    @SerializedName("0")
    Eligible(0),

    @SerializedName("1")
    OnlineOnly(1),

    @SerializedName("2")
    PaperOnly(2),

    @SerializedName("3")
    NoStatement(3),
}
