package uk.co.zaldarix.mobile.bag.security.enums

import com.google.gson.annotations.SerializedName

/**
 * The auth method for a forgotten passnumber.
 */

enum class ForgottenPassnumberAuthenticationMethod(val intValue: Int) {
    /**
     * Selfie is the only method, so any other code reads as null.
     */
    @SerializedName("0")
    Selfie(0)
}
