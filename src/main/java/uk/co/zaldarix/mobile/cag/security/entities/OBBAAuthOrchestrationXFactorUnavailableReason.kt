/*
 * Lists the reasons a factor can be unavailable, each carrying an intValue equal to its
 * @SerializedName string, so Gson matches a JSON value of 3 or "3" to NoRcaEnabledCards while code
 * can still read the integer code.
 */
package uk.co.zaldarix.mobile.cag.security.entities

import com.google.gson.annotations.SerializedName

enum class OBBAAuthOrchestrationXFactorUnavailableReason(val intValue: Int) {
    @SerializedName("0")
    None(0),
    @SerializedName("1")
    Error(1),
    @SerializedName("2")
    TemporarilySwitchedOff(2),
    @SerializedName("3")
    NoRcaEnabledCards(3),
    @SerializedName("4")
    CustomerHasNoCardReader(4),
    @SerializedName("5")
    PassnumberBlocked(5),
    @SerializedName("6")
    NoMobileNumber(6),
    @SerializedName("7")
    MobileNumberChanged(7),
    @SerializedName("8")
    BiometricsNotSetup(8),
    @SerializedName("9")
    MaaFDeregistered(9),
    @SerializedName("10")
    MaaFCustNoOrInPermIdMismatch(10),
    @SerializedName("11")
    MaaFDeviceBindingNotExist(11),
    @SerializedName("12")
    MaaFInpermIdNotSupplied(12),
    @SerializedName("13")
    InAuthDown(13),
    @SerializedName("14")
    AllAuthenticationMethodsSwitchedOff(14),
    @SerializedName("15")
    BiometricsReasonCodeNotAvailable(15),
    @SerializedName("16")
    MaafReasonCodeNotAvailable(16),
    @SerializedName("17")
    PassNumberReasonCodeNotAvailable(17),
    @SerializedName("18")
    RCAReasonCodeNotAvailable(18),
    @SerializedName("19")
    ReasonNotFound(19),
    @SerializedName("20")
    MaafTemporarilySwitchedOff(20),
    @SerializedName("21")
    PassNumberTemporarilySwitchedOff(21),
    @SerializedName("22")
    RCATemporarilySwitchedOff(22),
    @SerializedName("23")
    BiometricsTemporarilySwitchedOff(23),
    @SerializedName("24")
    SelfieTemporarilySwitchedOff(24),
    @SerializedName("25")
    SelfieReasonCodeNotAvailable(25);
}
