/*
 * Gson reads the numeric administration result through each @SerializedName text, which equals
 * intValue; only 0 means Success.
 */
package uk.co.zaldarix.mobile.bag.security.enums

import com.google.gson.annotations.SerializedName

/**
 * The administration status.
 */

enum class AdministerAccessTokenAdministrationStatus(val intValue: Int) {
    @SerializedName("0")
    Success(0),
    @SerializedName("1")
    FailureResendLimitMet(1),
    @SerializedName("2")
    FailureCodeTimedOut(2)
}
