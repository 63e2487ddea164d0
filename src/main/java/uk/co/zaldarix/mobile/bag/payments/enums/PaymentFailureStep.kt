/*
 * Gson reads and writes each failure step as the string "0", "1" or "2", matching intValue.
 */
package uk.co.zaldarix.mobile.bag.payments.enums

import com.google.gson.annotations.SerializedName

enum class PaymentFailureStep(val intValue: Int) {
    @SerializedName("0")
    Pay(0),
    @SerializedName("1")
    CreatePayee(1),
    @SerializedName("2")
    AmendPayee(2)
}
