/*
 * Gson maps the selfie state code through @SerializedName; here None is 4, not 0, so code 0 means
 * Active.
 */
package uk.co.zaldarix.mobile.bag.security.enums

import com.google.gson.annotations.SerializedName

/**
 * Enum to contain the Selfie states
 */

enum class SelfieStatus(val intValue: Int) {
    @SerializedName("0")
    Active(0),
    @SerializedName("1")
    Inactive(1),
    @SerializedName("2")
    Consent(2),
    @SerializedName("3")
    Expired(3),
    @SerializedName("4")
    None(4)
}
