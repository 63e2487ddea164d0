/*
 * Lists card actions by code: Gson maps JSON "0" to "3" onto the constants, and intValue repeats
 * each number.
 */
package uk.co.zaldarix.mobile.bag.accounts.enums

import com.google.gson.annotations.SerializedName

enum class CardAction(val intValue: Int) {
    @SerializedName("0")
    Lost(0),
    @SerializedName("1")
    Stolen(1),
    @SerializedName("2")
    FreezeUnFreeze(2),
    @SerializedName("3")
    GetCardControl(3),
}
