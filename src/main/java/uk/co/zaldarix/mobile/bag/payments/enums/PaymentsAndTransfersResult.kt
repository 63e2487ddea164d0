/*
 * Gson reads and writes each payment or transfer outcome as the string code in its annotation, and
 * intValue holds the same number.
 */
package uk.co.zaldarix.mobile.bag.payments.enums

import com.google.gson.annotations.SerializedName

@Suppress("unused")
enum class PaymentsAndTransfersResult(val intValue: Int) {
    /**
     * None (0) is its own value, apart from Success (1), so a zero code is not read as success.
     */
    @SerializedName("0")
    None(0),
    @SerializedName("1")
    Success(1),
    @SerializedName("2")
    SoftReject(2),
    @SerializedName("3")
    HardReject(3),
    @SerializedName("4")
    TerminateTransaction(4),
    @SerializedName("5")
    DualSignaturesRequired(5),
    @SerializedName("6")
    FaultException(6),
    @SerializedName("7")
    AuthCodeValidationFailed(7),
    @SerializedName("8")
    ScamBlock(8),
    @SerializedName("9")
    BririDor(9)
}
