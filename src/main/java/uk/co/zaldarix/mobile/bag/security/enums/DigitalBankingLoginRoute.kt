package uk.co.zaldarix.mobile.bag.security.enums

import com.google.gson.annotations.SerializedName

/**
 * The route used to log in to digital banking.
 */

enum class DigitalBankingLoginRoute(val intValue: Int) {
    /**
     * The wire value comes from SerializedName, not the ordinal, so reordering constants leaves
     * the JSON unchanged.
     */
    @SerializedName("0")
    None(0),
    @SerializedName("1")
    RCA(1),
    @SerializedName("2")
    RCAForgottenPassnumber(2),
    @SerializedName("3")
    Passnumber(3),
    @SerializedName("4")
    TouchID(4)
}
