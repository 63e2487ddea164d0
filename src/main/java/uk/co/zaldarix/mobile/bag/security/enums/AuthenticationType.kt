package uk.co.zaldarix.mobile.bag.security.enums

import com.google.gson.annotations.SerializedName

/**
 * An enum to use for getting secure message types for the
 * respective secure messages to be processed
 */

enum class AuthenticationType(val intValue: Int) {
    /**
     * Codes run 0 to 9 with no gaps, so a new type takes 10. Changing an existing code changes
     * which type Gson reads for it.
     */
    @SerializedName("0")
    PassNumberAndSMSOTP(0),
    @SerializedName("1")
    RCA(1),
    @SerializedName("2")
    MaaFAndPassNumber(2),
    @SerializedName("3")
    MaaFAndBiometrics(3),
    @SerializedName("4")
    Passnumber(4),
    @SerializedName("5")
    Biometrics(5),
    @SerializedName("6")
    RCASign(6),
    @SerializedName("7")
    RCARespond(7),
    @SerializedName("8")
    PassNumberAndSelfie(8),
    @SerializedName("9")
    MaaFAndSelfie(9)
}
