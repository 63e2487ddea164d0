/*
 * Maps JSON codes 0 to 3 to the tax status constants F, G, N and P, in that order.
 */
package uk.co.zaldarix.mobile.bag.accounts.enums

import com.google.gson.annotations.SerializedName

enum class TaxStatus(val intValue: Int) {
    @SerializedName("0")
    F(0),
    @SerializedName("1")
    G(1),
    @SerializedName("2")
    N(2),
    @SerializedName("3")
    P(3),
}
