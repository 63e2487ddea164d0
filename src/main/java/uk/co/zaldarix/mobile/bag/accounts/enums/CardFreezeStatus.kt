/*
 * Gives a card's freeze state by code, where 0 means Unknown rather than either frozen or not
 * frozen.
 */
package uk.co.zaldarix.mobile.bag.accounts.enums

import com.google.gson.annotations.SerializedName

enum class CardFreezeStatus(val intValue: Int) {
    @SerializedName("0")
    Unknown(0),
    @SerializedName("1")
    Frozen(1),
    @SerializedName("2")
    NotFrozen(2),
}
