/*
 * Gson turns the request query status code into a constant through @SerializedName, which matches
 * intValue for all eight values. Success is 0, and each code from 1 to 7 names a different
 * non-success outcome.
 */
package uk.co.zaldarix.mobile.bag.security.enums

import com.google.gson.annotations.SerializedName

/**
 * The status of the request query.
 */

enum class GetNextActiveRequestAndAuthMethodsStatus(val intValue: Int) {
    @SerializedName("0")
    Success(0),
    @SerializedName("1")
    CustomerBlocked(1),
    @SerializedName("2")
    CustomerNotRegistered(2),
    @SerializedName("3")
    CustomerDeregistered(3),
    @SerializedName("4")
    CustomerNotFound(4),
    @SerializedName("5")
    TimeLocked(5),
    @SerializedName("6")
    NoAuthFactorsAvailable(6),
    @SerializedName("7")
    NoActiveRequestsExists(7)
}
