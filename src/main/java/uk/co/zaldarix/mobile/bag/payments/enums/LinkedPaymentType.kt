/*
 * Gson reads and writes these linked-payment kinds as the strings "0" to "2", and intValue holds
 * the same number.
 */
package uk.co.zaldarix.mobile.bag.payments.enums

import com.google.gson.annotations.SerializedName

enum class LinkedPaymentType(val intValue: Int) {
    @SerializedName("0")
    None(0),
    @SerializedName("1")
    SwitchedOut(1),
    @SerializedName("2")
    Nominated(2)
}
