/*
 * Builds typed request objects for the server from loosely typed arguments. Every named method
 * except handshakeRequest calls dispatch with a fixed number and its arguments in a fixed order.
 * dispatch picks a branch from the remainder of that number divided by a value derived from
 * Arithmetic.key(), and each branch casts the args back by position to the types the wrapper
 * passed. The wrappers cast the result to IApplicationObject, so a number whose remainder matches
 * no branch yields null and that cast throws. The companion fills in the current time for custom
 * events.
 */
package app.model

import app.di2.Arithmetic
import com.belnevio.MLScoringLog
import com.belnevio.MMEUtilities
import com.belnevio.sse.models.AndroidMessageDigest
import com.belnevio.sse.models.AndroidMessageDigestContainer
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.NameValuePair
import com.belnevio.sse.models.RiskModelRequestPayload
import com.belnevio.sse.models.appobjectdata.CustomLogAppObjData
import com.belnevio.sse.models.appobjectdata.DeltaAppObjData
import com.belnevio.sse.models.appobjectdata.GdisAppObjData
import com.belnevio.sse.models.appobjectdata.RegistrationAppObjData
import com.belnevio.sse.models.appobjectdata.SigFileAppObjData
import com.belnevio.sse.models.appobjects.AFATokenApplicationObject
import com.belnevio.sse.models.appobjects.AmdApplicationObject
import com.belnevio.sse.models.appobjects.ApplicationObject
import com.belnevio.sse.models.appobjects.CustomApplicationObject
import com.belnevio.sse.models.appobjects.GdisApplicationObject
import com.belnevio.sse.models.appobjects.LogsApplicationObject

/**
 * Builds the application objects sent to the server. Each request type is selected by the
 * number passed to [dispatch]; the named methods below pick the matching number.
 */
class ApplicationObjectFactory {

    /**
     * Arguments are untyped, so a caller must pass them in exactly the positions and types the
     * chosen branch reads. A missing position throws IndexOutOfBoundsException and a wrong type
     * throws ClassCastException. Kotlin's % keeps the sign of random, so a negative number gives a
     * negative remainder and falls through to null.
     */
    fun dispatch(random: Int, vararg args: Any?): Any? =
        when (random % (Arithmetic.key() xor 0x8ee9e2e1.toInt())) {
            7 -> { // registration_request
                val pubKeyEncoded = args[0] as String
                val accountGuid = args[1] as String
                val attestation = args[2] as String?
                @Suppress("UNCHECKED_CAST")
                val pids = args[3] as Map<String, String?>
                // Entries without a value are left out of the request
                val filtered = pids.filterValues { it != null }
                // The !! cannot fail because filtered holds only non-null values; for example
                // {a=1, b=null} yields the single pair a=1.
                val appPairs = filtered.map { NameValuePair(it.key, it.value!!) }.toTypedArray()
                // The same encoded key fills both publicSigningKey and publicEncryptionKey, and
                // the remaining flags and sdkVersion are fixed for every registration.
                val data = RegistrationAppObjData(
                    publicSigningKey = pubKeyEncoded,
                    publicEncryptionKey = pubKeyEncoded,
                    accountGUID = accountGuid,
                    broadcastSupported = false,
                    supportsRegResponse = true,
                    sdkVersion = "Android-MME-FULL-2024.2.2",
                    iaId3 = attestation,
                    requireSiglist = true,
                    pid = appPairs,
                )
                ApplicationObject("registration_request", data) as IApplicationObject
            }
            5 -> { // gdis
                val hash = args[0] as String?
                GdisApplicationObject("gdis", GdisAppObjData(hash)) as IApplicationObject
            }
            // This branch and the delta branch both wrap their data in the generic
            // ApplicationObject; they differ in the object name and in the delta's extra
            // fromVersion.
            8 -> { // sig file request
                val type = args[0] as String
                val hash = args[1] as String?
                ApplicationObject("request", SigFileAppObjData(type, hash)) as IApplicationObject
            }
            9 -> { // request_delta
                val type = args[0] as String
                val fromVersion = args[1] as String
                val hash = args[2] as String?
                ApplicationObject("request_delta", DeltaAppObjData(type, fromVersion, hash)) as IApplicationObject
            }
            10 -> { // unregister
                // Carries only a name and no data object.
                ApplicationObject("unregister") as IApplicationObject
            }
            3 -> { // android_message_digest
                val eventId = args[0] as String?
                val checksum = args[1] as String?
                @Suppress("UNCHECKED_CAST")
                val digests = args[2] as List<String>
                // The single event is wrapped in a one-element list inside the container.
                AmdApplicationObject(
                    "android_message_digest",
                    AndroidMessageDigestContainer(listOf(AndroidMessageDigest(eventId, checksum, digests))),
                ) as IApplicationObject
            }
            1 -> { // afa_token
                val token = args[0] as String
                // Unlike the other branches, this object comes from create rather than from a
                // constructor.
                AFATokenApplicationObject.create(token) as IApplicationObject
            }
            2 -> { // logs_event
                val sdkVersion = args[0] as String
                @Suppress("UNCHECKED_CAST")
                val data = args[1] as Map<String, List<*>>
                val tsc = args[2] as String?
                val mml = args[3] as String?
                val checkedAt = args[4] as String
                // The sixth argument must be a boxed Float; an Int or Double in that position
                // fails the cast.
                val ermWeig = args[5] as Float
                val mlScoringLog = args[6] as MLScoringLog?
                LogsApplicationObject(
                    data = data, transactionId = tsc, checkedAt = checkedAt, sdkVersion = sdkVersion,
                    iaId3 = mml, logCollectionTime = ermWeig, mobileRiskResults = mlScoringLog,
                ) as IApplicationObject
            }
            6 -> { // riskModelRequest
                @Suppress("UNCHECKED_CAST")
                val models = args[0] as List<Int>
                // The model ids are sent with the fixed string "model" as the payload's first
                // field.
                ApplicationObject(
                    "mobile_risk_model_request",
                    RiskModelRequestPayload("model", models),
                ) as IApplicationObject
            }
            4 -> { // customEvent
                @Suppress("UNCHECKED_CAST")
                val customVars = args[0] as Map<String, String>
                val timestamp = args[1] as String
                // The name keeps its default for custom events.
                CustomApplicationObject(
                    "custom_event",
                    CustomLogAppObjData(occurredAt = timestamp, vars = customVars),
                ) as IApplicationObject
            }
            else -> null
        }

    /**
     * The positional order here must match the registration branch: key, account, attestation,
     * then the id map.
     */
    fun registrationRequest(pubKeyEncoded: String, accountGuid: String, attest: String?, pids: Map<String, String?>): IApplicationObject =
        dispatch(15127, pubKeyEncoded, accountGuid, attest, pids) as IApplicationObject

    fun gdisRequest(hash: String?): IApplicationObject =
        dispatch(7565, hash) as IApplicationObject

    fun sigFileRequest(type: String, hash: String?): IApplicationObject =
        dispatch(1088, type, hash) as IApplicationObject

    fun requestDelta(type: String, fromVersion: String, hash: String?): IApplicationObject =
        dispatch(83169, type, fromVersion, hash) as IApplicationObject

    /** The handshake request: an object of its own type with no data, as unregister is. */
    fun handshakeRequest(): IApplicationObject = ApplicationObject("handshake")

    fun unregister(): IApplicationObject =
        dispatch(104770) as IApplicationObject

    fun amdDigests(eventId: String?, checksum: String?, digests: List<String>): IApplicationObject =
        dispatch(23763, eventId, checksum, digests) as IApplicationObject

    fun afaToken(value: String): IApplicationObject =
        dispatch(96121, value) as IApplicationObject

    /**
     * Arguments go to dispatch in parameter order, which the logs branch reads as positions 0 to
     * 6.
     */
    fun logsEvent(
        sdkVersion: String,
        data: Map<String, List<*>>,
        tsc: String?,
        mml: String?,
        checkedAt: String,
        ermWeig: Float,
        mlScoringLog: MLScoringLog?,
    ): IApplicationObject =
        dispatch(16202, sdkVersion, data, tsc, mml, checkedAt, ermWeig, mlScoringLog) as IApplicationObject

    fun riskModelRequest(models: List<Int>): IApplicationObject =
        dispatch(18366, models) as IApplicationObject

    fun customEvent(customVars: Map<String, String>, timestamp: String): IApplicationObject =
        dispatch(52924, customVars, timestamp) as IApplicationObject

    companion object {
        /**
         * The default timestamp is evaluated at each call, so omitting it stamps the event with
         * the current time as formatted by MMEUtilities.
         */
        fun customEventWithDefaults(
            factory: ApplicationObjectFactory,
            customVars: Map<String, String>,
            timestamp: String = MMEUtilities.getFormattedDateTime(System.currentTimeMillis()),
        ): IApplicationObject = factory.customEvent(customVars, timestamp)
    }
}
