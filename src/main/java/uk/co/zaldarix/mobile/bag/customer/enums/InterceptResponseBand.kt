/*
 * Gson maps band codes 0 to 4 onto these constants by their serialized names, and intValue holds
 * the same code.
 */
package uk.co.zaldarix.mobile.bag.customer.enums

import com.google.gson.annotations.SerializedName

enum class InterceptResponseBand(val intValue: Int) {

    @SerializedName("0")
    Unknown(0),

    @SerializedName("1")
    Band1DueDays(1),

    @SerializedName("2")
    Band2DueDays(2),

    @SerializedName("3")
    Band3DueDays(3),

    @SerializedName("4")
    PastDueMaxDays(4);
}
