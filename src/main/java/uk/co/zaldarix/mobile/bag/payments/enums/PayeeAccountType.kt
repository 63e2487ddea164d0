/*
 * Gson reads and writes each payee account kind as the string code named in its annotation, and
 * intValue holds the same number for code that needs it.
 */
package uk.co.zaldarix.mobile.bag.payments.enums

import com.google.gson.annotations.SerializedName

@Suppress("unused")
enum class PayeeAccountType(val intValue: Int) {
    @SerializedName("0")
    None(0),
    @SerializedName("1")
    InternalOwn(1),
    @SerializedName("2")
    InternalOther(2),
    /**
     * Codes 3 to 5 are the three External variants.
     */
    @SerializedName("3")
    External(3),
    @SerializedName("4")
    ExternalNotOnBillers(4),
    @SerializedName("5")
    ExternalBillersNotAvailable(5)
}
