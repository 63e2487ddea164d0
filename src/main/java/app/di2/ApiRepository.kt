/*
 * Routes SDK calls to the injected services. Most calls validate their arguments and the
 * entitlement state, then either delegate to one service or hand this repository to a one-shot
 * builder class. Each builder assembles request objects with requestFactory and returns the bytes
 * from opaqueObjectService.buildPayload. Server replies come back through handlePayload, which
 * parses them into typed objects and pushes signature files, models and config into the matching
 * services. It returns a map of notifications to the caller. initialize checks module versions,
 * probes the device, validates its inputs and passes Base64-encoded values to
 * stateManager.initialize.
 */
package app.di2

import androidx.annotation.RequiresApi
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.model.ApplicationObjectFactory
import app.model.CollectionUtils
import app.model.CryptoStore
import app.model.FeatureFlag
import app.model.InMobileErrorHolder
import app.model.JsonSerializer2
import app.model.StringCodec
import app.model.InAuthenticateEnrollment
import app.model.RootDetector
import com.google.gson.reflect.TypeToken
import com.belnevio.InAuthenticateMessage
import com.belnevio.InMobileFailedException
import com.belnevio.InMobileServerKeys
import com.belnevio.InMobileVersionInfoService
import com.belnevio.InvalidParameterException
import com.belnevio.MLScoringLog
import com.belnevio.MMEConstants
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import com.belnevio.sse.models.ErrorData
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.RegistrationResponse
import com.belnevio.sse.models.SignatureData
import java.io.File
import java.util.ServiceLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Entry point over the SDK services. Most public calls first run stateManager.checkEntitlements with
 * INMOBILE and INAUTHENTICATE, so a call before setup fails there rather than inside a service.
 */
class ApiRepository(
    internal val appVerificationService: AppObjectProvider,
    internal val crypto: CryptoStore,
    internal val dataManager: DataManager,
    internal val inAuthenticate: DeviceTokenService,
    internal val logCollectionService: LogCollector,
    internal val malwareService: MalwareScanner,
    internal val metadataService: DeviceMetadataService,
    internal val mlService: MlScoringManager,
    internal val opaqueObjectService: PayloadCodec,
    internal val remoteConfigRepo: ServerConfigStore,
    internal val rootDetection: RootDetector,
    internal val serializer: JsonSerializer2,
    internal val stateManager: DeviceInitializer,
) {

    /**
     * One factory shared by this class and by PayloadBuilder, ScoringLogCollector and
     * SigfileRequestBuilder to create every request object they put in a payload.
     */
    internal val requestFactory = ApplicationObjectFactory()

    /**
     * Fails in two stages: the library variant must be Full, then the entitlement check must pass.
     * Only after both is the authenticator resolved from Koin, so authenticateBiometric and
     * isStateValid inherit both failures.
     */
    fun getBiometricHandler(): BiometricAuthenticator {
        val requiredVariant = LibraryVariant.Full
        if (!LibraryVariant.isAvailable(requiredVariant)) {
            val currentVariant = LibraryVariant.current()
            throw InMobileFailedException(
                "Biometrics features are only available in the \"$requiredVariant\" library versions, you are running \"$currentVariant\"."
            )
        }
        stateManager.checkEntitlements(
            entitlementsSet = listOf(FeatureFlag.INMOBILE, FeatureFlag.INAUTHENTICATE),
        )
        return InMobileSdk.koin.get<BiometricAuthenticator>()
    }

    /**
     * Collects version info from every InMobileVersionInfoService that ServiceLoader finds and
     * takes the "inmobile-runtime" module as the reference, throwing if it is absent. Every other
     * module must share its base version, the part before the first '-'. For example, a runtime of
     * "3.1.0-beta" gives base "3.1.0", so a module at "3.1.0-rc2" passes and one at "3.2.0"
     * throws. The error lists all modules sorted by module id.
     */
    fun checkDeviceState() {
        val inMobileDetailedVersionList = ServiceLoader
            .load(InMobileVersionInfoService::class.java)
            .map { it.runtimeVersionInfo }
        val inMobileVersionInfo = inMobileDetailedVersionList
            .firstOrNull { it.moduleId == "inmobile-runtime" }
            ?: throw InMobileFailedException(
                "InMobile runtime version info could not be validated." +
                        "Please verify your InMobile dependency declarations and ensure that the" +
                        "AARs are not modified."
            )
        // filterNot drops every entry equal to the runtime entry; when the runtime is the only
        // module, the list is empty and the loop below is skipped.
        val referenceVersion = inMobileDetailedVersionList.filterNot { it == inMobileVersionInfo }
        val referenceBaseVersion =
            inMobileVersionInfo.versionNum.split("-")[0]

        // ensure that all the sdk modules have the same base sdk versions
        if (!referenceVersion.isNullOrEmpty()) {
            referenceVersion.forEach {
                if (it.versionNum.split("-")[0] != referenceBaseVersion) {
                    throw InMobileFailedException(
                        "InMobile version mismatch found. Expecting base version $referenceBaseVersion, found ${inMobileDetailedVersionList.sortedWith(
                            ModuleIdComparator()
                        ).joinToString(
                            ",", "[", "]"
                        ) { it.versionDescription }}"
                    )
                }
            }
        }
    }

    /**
     * startAuthentication runs on the handler from getBiometricHandler, so a non-Full variant or a
     * missing entitlement throws before any prompt is shown.
     */
    @RequiresApi(23)
    fun authenticateBiometric(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        getBiometricHandler().startAuthentication(activity, promptInfo, callback)
    }

    /**
     * Reads the value stored for LocationSources.getLocation() through dataManager. When getOrElse
     * falls back, its argument decides the error: an InMobileErrorHolder rethrows its wrapped
     * exception, and anything else becomes the corrupt-file error. A found value of another type
     * fails the MalwareLog cast with a ClassCastException.
     */
    suspend fun fetchMalwareLog(): MalwareLog {
        stateManager.checkEntitlements(
            entitlementsSet = listOf(FeatureFlag.INMOBILE, FeatureFlag.INAUTHENTICATE),
        )
        val result = dataManager.fetchValues(listOf(LocationSources.getLocation()))
            .getOrElse(LocationSources.getLocation()) {
                when (it) {
                    is InMobileErrorHolder -> throw it.exception
                    else -> throw InMobileFailedException("Malware signature file is corrupt")
                }
            } as MalwareLog
        return result
    }

    /**
     * Only resets stateManager; no entitlement check runs here.
     */
    suspend fun prepare() {
        stateManager.reset()
    }

    suspend fun fetchRootLog(refreshRootData: Boolean): RootLog {
        stateManager.checkEntitlements(
            entitlementsSet = listOf(FeatureFlag.INMOBILE, FeatureFlag.INAUTHENTICATE),
        )
        // Building the root report runs on the IO dispatcher; refreshRootData is passed straight
        // to buildReport.
        return withContext(Dispatchers.IO) {
            rootDetection.buildReport(refreshRootData)
        }
    }

    /**
     * Routes one signature file by its type to the service that stores it; an unknown type is
     * ignored without error. handlePayload calls this for each signature file it receives.
     */
    fun applySignatureData(signatureFile: SignatureData) {
        when (signatureFile.type) {
            "log_config" -> {
                logCollectionService.saveLogConfig(signatureFile)
            }

            "root" -> {
                rootDetection.applySignatureData(signatureFile)
            }

            "malwareV2" -> {
                malwareService.storeSignatures(signatureFile)
            }

            else -> {}
        }
    }

    fun isStateValid(): Boolean {
        // Uses ensureEntitlementsLoaded, not checkEntitlements. The flag check still happens inside
        // getBiometricHandler.
        stateManager.ensureEntitlementsLoaded()
        // Returns whether the biometric handler reports itself available; a non-Full variant or a
        // missing flag throws instead of returning false.
        return getBiometricHandler().isAvailable()
    }

    /**
     * Checks run in this order: empty list, entitlements, version format, then the list must hold
     * at least one known type. Unknown entries next to a known one pass here and produce no
     * request in SigfileRequestBuilder. For example, ["ROOT_SIG","foo"] passes and ["foo"] throws.
     */
    suspend fun fetchSignatureList(listType: List<String>?, version: String?): ByteArray {
        if (listType.isNullOrEmpty()) throw InvalidParameterException("Request list is null or empty")

        stateManager.checkEntitlements(
            entitlementsSet = listOf(FeatureFlag.INMOBILE, FeatureFlag.INAUTHENTICATE),
        )

        if (version != null) {
            if (!VERSION_REGEX.matches(version)) {
                throw InvalidParameterException("Invalid version format")
            }
        }

        if (!listType.contains("LOG_CONFIG") && !listType.contains("ROOT_SIG")
            && !listType.contains("root") && !listType.contains("MW_SIG")
            && !listType.contains("malware") && !listType.contains("model")
        ) {
            throw InvalidParameterException("Request list contains an invalid value")
        }

        // The builder runs in a child scope of this call, so the call returns only after the
        // builder finishes.
        return coroutineScope {
            SigfileRequestBuilder(listType, this@ApiRepository, version).invoke(this)
        }
    }

    /**
     * Only lists whose entries are all "MW_SIG" or "malware" pass: ["malware","MW_SIG"] passes and
     * ["MW_SIG","root"] throws. Unlike in fetchSignatureList, the list is checked before the
     * entitlements.
     */
    suspend fun requestSignatureData(requestList: List<String>?, version: String?): ByteArray {
        if (requestList.isNullOrEmpty()) throw InvalidParameterException("Request list is null or empty")

        val validList = listOf("MW_SIG", "malware")

        if (!CollectionUtils.containsAny(requestList, validList)
            || requestList.any { !validList.contains(it) }
        ) {
            throw InvalidParameterException("Request list contains an invalid value")
        }

        stateManager.checkEntitlements(
            entitlementsSet = listOf(FeatureFlag.INMOBILE, FeatureFlag.INAUTHENTICATE),
        )

        if (version != null) {
            if (!VERSION_REGEX.matches(version)) {
                throw InvalidParameterException("Invalid version format")
            }
        }

        val malwareSigIds = malwareService.getIds()

        // With no stored malware ids, or ids of type "malware", a full MW_SIG sigfile request is
        // built through fetchSignatureList, which repeats the entitlement and version checks.
        // Otherwise a single MalwareSigfile delta request carries the stored version and the
        // requested one.
        return if (malwareSigIds == null || malwareSigIds.getType() == "malware") {
            fetchSignatureList(listOf("MW_SIG"), version)
        } else {
            // This local list shadows the requestList parameter, which plays no part past the
            // checks above.
            val requestList = mutableListOf<IApplicationObject>()
            requestList.add(
                requestFactory.requestDelta(
                    "MalwareSigfile", malwareSigIds.getVersion(), version
                )
            )

            opaqueObjectService.buildPayload(requestList)
        }
    }

    /**
     * Delegates to PayloadBuilder in a child scope. Each optional argument adds one object to the
     * registration payload only when it is non-null.
     */
    suspend fun buildRequestBody(
        eventData: Map<String, String>? = null,
        iaEnrollment: InAuthenticateEnrollment? = null,
    ): ByteArray {
        return coroutineScope {
            PayloadBuilder(this@ApiRepository, eventData, iaEnrollment).invoke(this)
        }
    }

    /**
     * Builds a payload holding one handshake object; no entitlement or state check runs first.
     */
    suspend fun createHandshakePayload(): ByteArray {
        val handshakeObject = requestFactory.handshakeRequest()
        return opaqueObjectService.buildPayload(listOf(handshakeObject))
    }

    /** The unregister request that reset sends to the register URL. */
    suspend fun getPayloadBytes(): ByteArray =
        opaqueObjectService.buildPayload(listOf(requestFactory.unregister()))

    /**
     * Returns the local or remote version string for one sigfile type. Null or blank types throw
     * before the state load, and unknown types throw after it. For "model" the result is the
     * toString of the whole model-version collection, not a single version.
     */
    fun getSigfileContents(listType: String?): String? {
        if (listType.isNullOrBlank()) {
            throw InvalidParameterException("ListType parameter is null or empty")
        }

        // The state check runs before the list type is checked, so an uninitialized SDK fails
        // there whatever the type.
        stateManager.ensureEntitlementsLoaded()

        return when (listType) {
            "REMOTE_ROOT_SIG" -> {
                remoteConfigRepo.getRemoteRootSigVersion()
            }

            "ROOT_SIG" -> {
                rootDetection.getIds2()
            }

            "MW_SIG" -> {
                malwareService.getIds()?.getVersion()
            }

            "REMOTE_LOG_CONFIG" -> {
                remoteConfigRepo.getRemoteLogConfigVersion()
            }

            "REMOTE_MW_SIG" -> {
                remoteConfigRepo.getRemoteMwSigVersion()
            }

            "LOG_CONFIG" -> {
                logCollectionService.getLogConfigVersion()
            }

            "model" -> {
                mlService.getModelVersions().values.toString()
            }

            else -> throw InvalidParameterException("Could not find a valid sigfile")
        }
    }

    /**
     * Runs the entitlement check, then returns whatever mlService.saveBridgedEvent gives for the
     * event type, which may be null.
     */
    fun getMlScoringLog(eventType: MMEConstants.MLEventType): MLScoringLog? {
        stateManager.checkEntitlements(
            entitlementsSet = listOf(FeatureFlag.INMOBILE, FeatureFlag.INAUTHENTICATE),
        )
        return mlService.saveBridgedEvent(eventType)
    }

    /**
     * Parses the server payload and handles its objects in order by type; unknown types are
     * skipped. Later objects overwrite keys set by earlier ones in the returned map. A
     * "license_expired" error throws mid-loop, so objects before it stay applied.
     */
    fun handlePayload(v2Payload: ByteArray?): Map<String, Any> {
        stateManager.ensureEntitlementsLoaded()

        if (v2Payload == null || v2Payload.isEmpty()) {
            throw InvalidParameterException("The payload from the server is null or empty")
        }

        val serverNotifications = mutableMapOf<String, Any>()
        val response = opaqueObjectService.parseResponse(v2Payload)

        response.objs.forEach {
            when (it.type) {
                "signature_list" -> {
                    val signatureData = serializer.fromJson<SignatureData>(
                        it.data.toString(), SignatureData::class.java
                    ).also { response -> applySignatureData(response) }
                    // A file of type "malwareV2" is reported under the key "malware"; other types
                    // keep their name.
                    serverNotifications[signatureData.type.replace("malwareV2", "malware")] =
                        signatureData.version
                }

                "server_signature_list_version" -> {
                    remoteConfigRepo.applySigFileVersions(it.data.toString())
                }


                "mobile_risk_model_response" -> {
                    mlService.loadModelsFromData(it.data.toString())
                }

                "mobile_risk_model_version_response" -> {
                    mlService.loadModels(it.data.toString())
                }

                "customer_messages" -> {
                    // "result" keeps the raw object data, while "messages" is serialized with an
                    // explicit List<InAuthenticateMessage> type token so Gson keeps the element
                    // type.
                    val messages = inAuthenticate.parseCustomerMessages(it)
                    serverNotifications["result"] = it.data.toString()
                    val messageListType = object : TypeToken<List<InAuthenticateMessage>>() {}.type
                    serverNotifications["messages"] = serializer.gson.toJson(messages, messageListType)
                }

                "server_instruction_set" -> {
                    remoteConfigRepo.applyServerInstructions(it.data.toString())
                }

                "response_delta" -> {
                    serverNotifications.putAll(malwareService.parseResponseDelta(it))
                }

                "registration_response" -> {
                    // Applies the registration result in steps: model updates, each bundled
                    // signature file, the version map, and finally the signature timestamp in
                    // stateManager. The log is flushed between the steps.
                    val result = serializer.fromJson<RegistrationResponse>(
                        it.data.toString(), RegistrationResponse::class.java
                    )
                    Logger.flush()

                    result.mlResponse?.let { mlResponse ->
                        mlService.updateModels(mlResponse.data.models)
                    }
                    Logger.flush()

                    result.signatureList.forEach { signature ->
                        applySignatureData(signature.data)
                    }

                    serverNotifications.putAll(result.versions)
                    Logger.flush()
                    stateManager.updateSignatureTimestamp()
                }

                "error" -> {
                    // Only "license_expired" stops processing; any other error type is logged and
                    // the loop continues.
                    val error = serializer.fromJson<ErrorData>(it.data.toString(), ErrorData::class.java)
                    when (error.type) {
                        "license_expired" -> {
                            throw InMobileFailedException("The SDK license is expired")
                        }

                        else -> {
                            Logger.error("HandlePayload error: ${error.type}")
                        }
                    }
                }
            }
        }

        return serverNotifications
    }

    /**
     * The module version check and the device probe run before the arguments are validated, so
     * they can fail even with bad input. The server keys are decoded as UTF-8 JSON; a parse
     * failure is logged and rethrown as InMobileFailedException. The account GUID and the optional
     * signature are Base64-encoded, while the algorithm is passed unchanged.
     */
    suspend fun initialize(
        accountGuid: String?,
        serverKeysPayload: ByteArray?,
        encryptedKeyBlobSignature: String? = null,
        publicKeyAlgorithm: String? = null
    ) {

        Logger.flush()

        checkDeviceState()

        fun File.fileTest(): Boolean {
            return exists()
        }

        // refuse to run when a Frida server binary is present on the device
        val frida_versions = arrayOf("frida-server", "re.frida.server")
        // The loop stops at the first probed path that exists under /data/local/tmp.
        var isCompromised = false

        for (version in frida_versions) {
            val file = File("/data/local/tmp/$version")
            if (file.fileTest()) {
                isCompromised = true
                break
            }
        }

        if (isCompromised) {
            throw InMobileFailedException("Initialize failed, device is compromised")
        }

        if (accountGuid.isNullOrEmpty()) {
            throw InvalidParameterException("AccountGUID is null or empty during initialize")
        }

        if (serverKeysPayload == null || serverKeysPayload.isEmpty()) {
            throw InvalidParameterException("ServerKeysMessage is null or empty during initialize")
        }

        val serverKeys = runCatching {
            serializer.fromJson<InMobileServerKeys>(serverKeysPayload.toString(Charsets.UTF_8), InMobileServerKeys::class.java)
        }
            .onFailure {
                Logger.exception(it)
                throw InMobileFailedException("Failed to deserialize the server keys")
            }
            .getOrThrow()

        val encodedAccountGuid = StringCodec.encodeBase64(accountGuid)
        val encodedSignature = encryptedKeyBlobSignature?.let { StringCodec.encodeBase64(it) }
        stateManager.initialize(encodedAccountGuid, serverKeys, encodedSignature, publicKeyAlgorithm)
    }

    /**
     * Delegates to ScoringLogCollector in a child scope; fidoStatus becomes that class's
     * sessionText and customTags its extra map.
     */
    suspend fun submitMlEvent(
        actions: List<LogType>,
        isGdisEnabled: Boolean,
        customTags: Map<String, String>? = null,
        fidoStatus: String? = null,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        type: MMEConstants.MLEventType? = null
    ): ByteArray {
        return coroutineScope {
            ScoringLogCollector(
                this@ApiRepository,
                disclosures,
                type,
                isGdisEnabled,
                actions,
                customTags,
                fidoStatus
            ).invoke(this)
        }
    }

    companion object {

        private val VERSION_REGEX = "((\\d+)\\.(\\d+)\\.(\\d+))|((\\d+)\\.(\\d+))|(\\d+)".toRegex()
    }
}
