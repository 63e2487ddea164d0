/*
 * Gson maps card status codes to these constants by their serialized names. Codes 5, 6 and 8 have
 * no constant.
 */
package uk.co.zaldarix.mobile.bag.customer.enums

import com.google.gson.annotations.SerializedName

enum class CardStatus(val intValue: Int) {

    @SerializedName("1")
    Normal(1),
    @SerializedName("2")
    Lost(2),
    @SerializedName("3")
    Stolen(3),
    @SerializedName("4")
    Restricted(4),
    @SerializedName("7")
    FraudOrSuspectedOrUnauthorised(7),
    @SerializedName("9")
    Closed(9);
}
