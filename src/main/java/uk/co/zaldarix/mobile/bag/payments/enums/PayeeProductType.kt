/*
 * Gson reads and writes each payee product kind as the string "0", "1" or "2", matching intValue.
 */
package uk.co.zaldarix.mobile.bag.payments.enums

import com.google.gson.annotations.SerializedName

@Suppress("unused")
enum class PayeeProductType(val intValue: Int) {
    @SerializedName("0")
    None(0),
    @SerializedName("1")
    JISA(1),
    @SerializedName("2")
    CTF(2)
}
