/*
 * Gson reads and writes each payment-limit reason by the code in its annotation, and intValue
 * holds the same number.
 */
package uk.co.zaldarix.mobile.bag.payments.enums

import com.google.gson.annotations.SerializedName

@Suppress("unused")
enum class PaymentLimitReason(val intValue: Int) {
    @SerializedName("1")
    IndividualPayeeDaily(1),
    @SerializedName("2")
    PayeeTypeDaily(2),
    @SerializedName("3")
    SourceAccountDaily(3),
    /**
     * These two codes start at 1000001, far from the daily-limit codes 1 to 3, and no constant
     * uses code 0.
     */
    @SerializedName("1000001")
    PayeeBlockedFromThisAccount(1000001),
    @SerializedName("1000002")
    PayeeBlocked(1000002)
}
