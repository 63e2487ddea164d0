package uk.co.zaldarix.mobile.bag.security.enums

import com.google.gson.annotations.SerializedName

/**
 * What's the journey type for this auth up-lift?
 */

enum class SyneTraJourneyType(val intValue: Int) {
    /**
     * Gson turns a code not listed here into null rather than None.
     */
    @SerializedName("0")
    None(0),
    @SerializedName("1")
    Full(1),
    @SerializedName("2")
    Mini(2)
}
