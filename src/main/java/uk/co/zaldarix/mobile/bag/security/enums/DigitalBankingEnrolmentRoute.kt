/*
 * Gson matches the enrolment route code against each @SerializedName text; intValue carries the
 * same number, from 0 for None to 4, so the two must change together.
 */
package uk.co.zaldarix.mobile.bag.security.enums

import com.google.gson.annotations.SerializedName

/**
 * The route used to enrol for digital banking.
 */

enum class DigitalBankingEnrolmentRoute(val intValue: Int) {
    @SerializedName("0")
    None(0),
    @SerializedName("1")
    RCA(1),
    @SerializedName("2")
    MemorableDataAndPassnumber(2),
    @SerializedName("3")
    PassnumberAndOTP(3),
    @SerializedName("4")
    PassnumberAndSelfie(4)
}
