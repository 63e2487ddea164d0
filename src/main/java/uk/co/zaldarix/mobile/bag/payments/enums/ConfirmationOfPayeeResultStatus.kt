/*
 * Lists each Confirmation of Payee result that Gson reads and writes as the code string named in
 * @SerializedName; intValue holds the same number.
 */
package uk.co.zaldarix.mobile.bag.payments.enums

import com.google.gson.annotations.SerializedName

@Suppress("unused")
enum class ConfirmationOfPayeeResultStatus(val intValue: Int) {
    @SerializedName("0")
    TechnicalError(0),
    @SerializedName("1")
    Success(1),
    @SerializedName("2")
    PartialSuccess(2),
    @SerializedName("3")
    Failure(3),
    /**
     * The codes jump from 3 to 5, and no constant uses 4.
     */
    @SerializedName("5")
    TempBlocked(5),
    @SerializedName("6")
    PreventPayment(6),
    @SerializedName("7")
    Timeout(7),
    @SerializedName("8")
    PreventPaymentTempBlocked(8),
    @SerializedName("9")
    IMPRDetected(9)
}
