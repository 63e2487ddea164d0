/*
 * Gson maps the forgotten-passnumber availability code to a constant through its @SerializedName
 * text, which equals intValue for every value from 0 to 4.
 */
package uk.co.zaldarix.mobile.bag.security.enums

import com.google.gson.annotations.SerializedName

/**
 * What's the forgotten passnumber's availability?
 */

enum class ForgottenPassnumberAvailability(val intValue: Int) {
    @SerializedName("0")
    Available(0),
    @SerializedName("1")
    Restart(1),
    @SerializedName("2")
    TryLater(2),
    @SerializedName("3")
    UseZaltaNex(3),
    @SerializedName("4")
    UseIbRereg(4)
}
