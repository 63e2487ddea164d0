/*
 * Maps numeric authorisation type codes to constants; Gson reads the @SerializedName value, and
 * intValue holds the same number.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.enums

import com.google.gson.annotations.SerializedName

enum class AuthType(val intValue: Int) {
    @SerializedName("0")
    Unknown(0),

    @SerializedName("1")
    AccountAuthorisation(1),

    @SerializedName("2")
    PaymentInitiation(2),

    @SerializedName("3")
    FundsConfirmation(3),

    @SerializedName("4")
    VrpSweeping(4)
}
