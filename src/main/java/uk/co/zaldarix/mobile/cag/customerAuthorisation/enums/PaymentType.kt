/*
 * Maps payment type codes to constants by @SerializedName, with intValue equal. Code 5 has no
 * constant, so Gson reads it as null.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.enums

import com.google.gson.annotations.SerializedName

enum class PaymentType(val intValue: Int) {
    @SerializedName("0")
    Unknown(0),

    @SerializedName("1")
    SingleImmediatePayment(1),

    @SerializedName("2")
    DomesticScheduledPayment(2),

    @SerializedName("3")
    DomesticStandingOrder(3),

    @SerializedName("4")
    DomesticVrpPayment(4),

    @SerializedName("6")
    ChapsPayment(6)
}
