/*
 * Holds the registration payload that Gson writes and reads, with each property tied to a JSON key
 * by @SerializedName, and fills the type property that IAppObjectData requires. Defaults give type
 * "registration", status "new", platform "Android" and false for the three Boolean flags, so a
 * caller must pass only the two public keys and sdkVersion. The hand-written equals and hashCode
 * walk the same thirteen properties in declaration order.
 */
package com.belnevio.sse.models.appobjectdata

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IAppObjectData
import com.belnevio.sse.models.NameValuePair

data class RegistrationAppObjData(
    @SerializedName("type")
    override var type: String? = "registration",
    @SerializedName("publicSigningKey")
    var publicSigningKey: String,
    @SerializedName("publicEncryptionKey")
    var publicEncryptionKey: String,
    @SerializedName("accountGUID")
    var accountGUID: String? = null,
    @SerializedName("status")
    var status: String? = "new",
    @SerializedName("broadcastSupported")
    var broadcastSupported: Boolean? = false,
    @SerializedName("supportsRegResponse")
    var supportsRegResponse: Boolean? = false,
    @SerializedName("sdkVersion")
    var sdkVersion: String,
    @SerializedName("wifiMacAddress")
    var wifiMacAddress: String? = "02:00:00:00:00:00",
    @SerializedName("ia_id_3")
    var iaId3: String? = null,
    @SerializedName("platform")
    var platform: String = "Android",
    @SerializedName("requireSiglist")
    var requireSiglist: Boolean? = false,
    @SerializedName("pid")
    var pid: Array<NameValuePair>? = null
    ): IAppObjectData {
    /**
     * Kotlin's != on the nullable properties treats two nulls as equal and null against a value as
     * different, so a missing accountGUID matches only another missing one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationAppObjData) return false

        if (type != other.type) return false
        if (publicSigningKey != other.publicSigningKey) return false
        if (publicEncryptionKey != other.publicEncryptionKey) return false
        if (accountGUID != other.accountGUID) return false
        if (status != other.status) return false
        if (broadcastSupported != other.broadcastSupported) return false
        if (supportsRegResponse != other.supportsRegResponse) return false
        if (sdkVersion != other.sdkVersion) return false
        if (wifiMacAddress != other.wifiMacAddress) return false
        if (iaId3 != other.iaId3) return false
        if (platform != other.platform) return false
        if (requireSiglist != other.requireSiglist) return false
        // The pid array is compared by reference, as a data class does
        if (pid !== other.pid) return false

        return true
    }

    /**
     * Starts from type, or 0 when it is null. For each later property it multiplies by 31 and adds
     * that property's hash, or 0 for null, so a change in any one property usually changes the
     * result.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + publicSigningKey.hashCode()
        result = 31 * result + publicEncryptionKey.hashCode()
        result = 31 * result + (accountGUID?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (broadcastSupported?.hashCode() ?: 0)
        result = 31 * result + (supportsRegResponse?.hashCode() ?: 0)
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + (wifiMacAddress?.hashCode() ?: 0)
        result = 31 * result + (iaId3?.hashCode() ?: 0)
        result = 31 * result + platform.hashCode()
        result = 31 * result + (requireSiglist?.hashCode() ?: 0)
        // contentHashCode hashes the array's elements, while equals needs the very same array, so
        // objects that compare equal always share this hash.
        result = 31 * result + (pid?.contentHashCode() ?: 0)
        return result
    }
}
