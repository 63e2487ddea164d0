package uk.co.zaldarix.mobile.bag.security.enums

import com.google.gson.annotations.SerializedName

/**
 * An enum to use for processing values for the possible user actions
 *  when updating secure message request status
 */

enum class SecureMessageUserAction(val intValue: Int) {
    /**
     * This is sent as the string code. Use intValue where the number itself is needed.
     */
    @SerializedName("0")
    Yes(0),
    @SerializedName("1")
    No(1),
    @SerializedName("2")
    CancelChangedMyMind(2),
    @SerializedName("3")
    CancelAuthentication(3)
}
