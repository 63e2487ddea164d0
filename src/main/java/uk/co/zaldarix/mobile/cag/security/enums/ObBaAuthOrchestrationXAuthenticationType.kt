/*
 * Lists the authentication factor kinds that Gson can read and write, one enum constant per kind.
 */
package uk.co.zaldarix.mobile.cag.security.enums

import com.google.gson.annotations.SerializedName

enum class ObBaAuthOrchestrationXAuthenticationType(val intValue: Int) {
    /**
     * For every constant, the Gson name is the same digit as intValue, so JSON holds a quoted
     * string such as "3" rather than a number.
     */
    @SerializedName("0") PassNumberAndSMSOTP(0),
    @SerializedName("1") RCA(1),
    @SerializedName("2") MaaFAndPassNumber(2),
    @SerializedName("3") MaaFAndBiometrics(3),
    @SerializedName("4") Passnumber(4),
    @SerializedName("5") Biometrics(5),
    @SerializedName("6") RCASign(6),
    @SerializedName("7") RCARespond(7),
    @SerializedName("8") PassNumberAndSelfie(8),
    @SerializedName("9") MaaFAndSelfie(9)
}
