/*
 * Codes which credit card changes are allowed: 0 allows both increase and decrease, 1 only
 * increase, and 2 only decrease.
 */
package uk.co.zaldarix.mobile.bag.accounts.enums

import com.google.gson.annotations.SerializedName

enum class CreditCardStatusOutcome(val intValue: Int) {
    @SerializedName("0")
    AllowIncreaseAndDecrease(0),
    @SerializedName("1")
    AllowIncrease(1),
    @SerializedName("2")
    AllowDecrease(2),
}
