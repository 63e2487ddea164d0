/*
 * Parses a JSON response that holds a signature and a signed data string. fromJsonObject stores
 * both raw strings, then decodes the string again with Gson into SignedData, whose byte fields are
 * base 64 decoded by B64ToByteAdapter. Keys and SdkKeys are filled only as nested parts of that
 * Gson parse: their fields are private vals with null defaults and only getters. Reading any
 * lateinit property before fromJsonObject has run throws.
 */
package uk.co.zaldarix.mobile.model.security

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.annotations.JsonAdapter
import org.json.JSONException
import org.json.JSONObject
import uk.co.zaldarix.mobile.model.RestModel

/**
 * Models the response we receive from the auth result api call
 */
@StabilityInferred(parameters = 0)
class AuthenticateChannelModel : RestModel() {

    /**
     * The signed data payload as a string.
     */
    lateinit var signedDataStr: String

    /**
     * The raw signature
     */
    lateinit var signature: String

    /**
     * Service call return individual fields
     *
     * @var SignedData
     */
    lateinit var signedData: SignedData

    @Throws(JSONException::class)
    override fun fromJsonObject(jsonObject: JSONObject) {
        // getString throws JSONException when a key is missing. A missing "SignedData" key
        // therefore leaves signature set but signedDataStr and signedData unset.
        signature = jsonObject.getString("Signature")
        signedDataStr = jsonObject.getString("SignedData")

        val gson = Gson()
        // SignedData is parsed from the same string kept in signedDataStr, so both the exact
        // signed text and its parsed fields stay available.
        signedData = gson.fromJson(signedDataStr, SignedData::class.java)
    }

    @StabilityInferred(parameters = 1)
    class Keys {

        /**
         * Gson sets these private vals reflectively; Kotlin code can only read them through the
         * getters.
         */
        private val regMan: String? = null

        private val user: String? = null

        private val content: String? = null

        fun getRegMan(): String? {
            return regMan
        }

        fun getUser(): String? {
            return user
        }

        fun getContent(): String? {
            return content
        }
    }

    @StabilityInferred(parameters = 1)
    class SdkKeys {

        private val medallia: String? = null
        private val mitek: String? = null

        fun getMedallia(): String? {
            return medallia
        }

        fun getMitek(): String? {
            return mitek
        }
    }

    /**
     * The values of the signed data
     */
    @StabilityInferred(parameters = 0)
    class SignedData {

        /**
         * The JSON string is base 64 decoded by B64ToByteAdapter; a key absent from the JSON
         * leaves the field null.
         */
        @JsonAdapter(B64ToByteAdapter::class)
        private val challenge: ByteArray? = null

        @JsonAdapter(B64ToByteAdapter::class)
        private val tlsHash: ByteArray? = null
        private val canary: String? = null
        private val authKeyId: String? = null
        private val publicKeys: Keys? = null
        private val sdkKeys: SdkKeys? = null
        /**
         * Gson builds SignedData through its no-argument constructor, so these flags stay false
         * when their keys are absent.
         */
        private val stipActive = false
        private val upgradeRequired = false
        private val contentBundles: Array<String>? = null

        fun getChallenge(): ByteArray? {
            return challenge
        }

        fun getTlsHash(): ByteArray? {
            return tlsHash
        }

        fun getCanary(): String? {
            return canary
        }

        fun getAuthKeyId(): String? {
            return authKeyId
        }

        fun getPublicKeys(): Keys? {
            return publicKeys
        }

        fun getSdkKeys(): SdkKeys? {
            return sdkKeys
        }

        fun isStipActive(): Boolean {
            return stipActive
        }

        fun isUpgradeRequired(): Boolean {
            return upgradeRequired
        }

        fun getContentBundles(): Array<String>? {
            return contentBundles
        }
    }
}
