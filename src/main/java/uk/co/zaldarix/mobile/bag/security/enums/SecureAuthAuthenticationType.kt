package uk.co.zaldarix.mobile.bag.security.enums

import com.google.gson.annotations.SerializedName

/**
 * An enum to use for getting the authentication type for each
 * secure auth being processed
 */

enum class SecureAuthAuthenticationType(val intValue: Int) {
    /**
     * Gson writes these as the strings "0" and "1", not as numbers.
     */
    @SerializedName("0")
    PassNumber(0),
    @SerializedName("1")
    Biometric(1)
}
