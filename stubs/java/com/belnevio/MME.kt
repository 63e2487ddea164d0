// Stand-in for the device-risk SDK (InMobile/MME) entry point com.belnevio.MME, as the app calls it
// (app/auth3/InAuthClient): init with the account and the server keys message, registration, log,
// signature-list and delta request payloads, handling of the server's payloads, unregistration.
//
// It is the front of the SDK core that the app holds, started as that core starts it
// (InMobileSdk.initialize, with its container from KoinConfigurer). init hands on to
// ApiRepository.initialize (the runtime version check, the device file check, the arguments, the
// server keys verified against the SDK's built-in key, and DeviceInitializer's start: the device key
// pair in the container's KeystoreCrypto, the stores, the resilient ID); unRegister to
// ApiRepository.prepare (DeviceInitializer.reset). The server's instruction set and signature
// versions go to ServerConfigStore, its signature lists to ApiRepository.applySignatureData (log
// config, root and malware lists), the replay check to PayloadCodec.verifyReplay, and the log
// selection is read from LogCollector and ServerConfigStore.
// What it still does itself is what the core holds only behind the SDK's runtime keys, which this
// project does not have (app/di2 SecretFinder, Arithmetic): ConfigStore's init parameters and
// registration flags (kept here in SharedPreferences), ApplicationObjectFactory's request objects,
// and PayloadCodec's payload wrapping and answer decryption, which read that ConfigStore; it does
// them as those classes are written, with the container's KeystoreCrypto.
// Every call completes on the SDK's background scope, through its callback.
package com.belnevio

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import app.di2.ApiRepository
import app.di2.ContextProvider
import app.di2.DataManager
import app.di2.DeviceInitializer
import app.di2.InMobileSdk
import app.di2.LogCollector
import app.di2.LogType
import app.di2.MalwareScanner
import app.di2.PayloadCodec
import app.di2.ServerConfigStore
import app.model.CollectedValue
import app.di2.RuntimeTypeJsonSerializer
import app.model.ByteCodec
import app.model.EmulatorDetector
import app.model.FeatureFlag
import app.model.KeystoreCrypto
import app.model.StringCodec
import com.belnevio.sse.models.ErrorData
import com.belnevio.sse.models.HeaderData
import com.belnevio.sse.models.HeaderDataAntiReplay
import com.belnevio.sse.models.HeaderDataCrypto
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.Metadata
import com.belnevio.sse.models.NameValuePair
import com.belnevio.sse.models.OpaqueObject
import com.belnevio.sse.models.Payload
import com.belnevio.sse.models.PayloadHeader
import com.belnevio.sse.models.PayloadIntegrity
import com.belnevio.sse.models.RegistrationResponse
import com.belnevio.sse.models.Response
import com.belnevio.sse.models.SignatureData
import com.belnevio.sse.models.appobjectdata.CustomLogAppObjData
import com.belnevio.sse.models.appobjectdata.DeltaAppObjData
import com.belnevio.sse.models.appobjectdata.RegistrationAppObjData
import com.belnevio.sse.models.appobjectdata.SigFileAppObjData
import com.belnevio.sse.models.appobjects.ApplicationObject
import com.belnevio.sse.models.appobjects.CustomApplicationObject
import com.belnevio.sse.models.appobjects.LogsApplicationObject
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray

class MME internal constructor() {

    private val gson: Gson = GsonBuilder()
        .disableHtmlEscaping()
        .serializeNulls()
        .registerTypeAdapter(IApplicationObject::class.java, RuntimeTypeJsonSerializer<IApplicationObject>())
        .create()

    @Volatile
    private var context: Context? = null

    /** Both the registration answer and the server's instruction set have been received. */
    val isRegistered: Boolean
        get() = prefs()?.let { it.getBoolean(REGISTERED, false) && it.getBoolean(INSTRUCTION_SET, false) } ?: false

    fun init(
        context: Context,
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String?,
        callback: InMobileStringCallback,
    ) = run(callback) {
        attach(context)
        // The SDK's own start and checks; the application id reaches the core's config as its app id.
        core().initialize(accountGuid, serverKeysMessage, applicationId)

        val serverKeys = gson.fromJson(serverKeysMessage!!.toString(Charsets.UTF_8), InMobileServerKeys::class.java)
        val config = InMobileConfig(accountGuid!!, serverKeys, applicationId)
        val deviceKey = ByteCodec.toBase64(crypto().getPublicKey2().encoded)
        val stored = storedConfig()
        val prefs = requirePrefs()
        // As DeviceInitializer.initialize resets ConfigStore's flags: another account, app or key
        // set, or a new device key pair, must register again.
        if (stored == null || stored.accountID != config.accountID || stored.appID != config.appID ||
            stored.serverKeys.encryptionPubKey != serverKeys.encryptionPubKey ||
            stored.serverKeys.signingPubKey != serverKeys.signingPubKey || prefs.getString(DEVICE_KEY, null) != deviceKey
        ) {
            prefs.edit().putBoolean(REGISTERED, false).putBoolean(INSTRUCTION_SET, false).apply()
        }
        prefs.edit().putString(CONFIG, gson.toJson(config)).putString(DEVICE_KEY, deviceKey).apply()
        "SUCCESS"
    }

    fun generateRegistrationPayload(callback: InMobileByteArrayCallback) = run(callback) {
        val config = requireConfig()
        val context = requireContext()
        val publicKey = ByteCodec.toBase64(crypto().getPublicKey2().encoded)
        val ids = deviceIds(context)
        val registration = RegistrationAppObjData(
            publicSigningKey = publicKey,
            publicEncryptionKey = publicKey,
            accountGUID = config.accountID,
            supportsRegResponse = true,
            sdkVersion = SDK_VERSION,
            pid = ids.toTypedArray(),
        )
        buildPayload(listOf(ApplicationObject("registration_request", registration)))
    }

    fun generateListRequestPayload(
        requestList: List<String>?,
        version: String?,
        callback: InMobileByteArrayCallback,
    ) = run(callback) { listRequest(requestList, version) }

    fun generateDeltaRequestPayload(
        requestList: List<String>?,
        version: String?,
        callback: InMobileByteArrayCallback,
    ) = run(callback) {
        if (requestList.isNullOrEmpty()) throw InvalidParameterException("Request list is null or empty")
        val valid = listOf("MW_SIG", "malware")
        if (requestList.none { it in valid } || requestList.any { it !in valid }) {
            throw InvalidParameterException("Request list contains an invalid value")
        }
        checkState()
        checkVersion(version)
        // As ApiRepository.requestSignatureData: with no stored malware list, or one of the older
        // type, the whole list is requested instead.
        val stored = sdk().get<MalwareScanner>().getIds()
        if (stored == null || stored.getType() == "malware") {
            listRequest(listOf("MW_SIG"), version)
        } else {
            buildPayload(listOf(ApplicationObject("request_delta", DeltaAppObjData("MalwareSigfile", stored.getVersion(), version))))
        }
    }

    fun generateLogPayload(
        logSelection: List<String>?,
        customMap: Map<String, String>?,
        transactionId: String?,
        callback: InMobileByteArrayCallback,
    ) = run(callback) {
        checkState()
        val context = requireContext()
        val configured = sdk().get<LogCollector>().getLogConfigList()
        // A selection is limited to the logs the server's log config enables, as is an empty one.
        val selected = if (logSelection.isNullOrEmpty()) configured else logSelection.filter { it in configured }
        val disabled = sdk().get<ServerConfigStore>().getDisabledLogs().orEmpty()
        val start = System.currentTimeMillis()
        val data = selected.filter { it !in disabled }.associateWith { collectLog(context, it) }
        val end = System.currentTimeMillis()
        val objects = mutableListOf<IApplicationObject>()
        customMap?.takeIf { it.isNotEmpty() }?.let {
            objects += CustomApplicationObject("custom_event", CustomLogAppObjData(occurredAt = MMEUtilities.getFormattedDateTime(end), vars = it))
        }
        objects += LogsApplicationObject(
            data = data,
            transactionId = transactionId?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString(),
            checkedAt = MMEUtilities.getFormattedDateTime(end),
            sdkVersion = SDK_VERSION,
            logCollectionTime = (end - start) / 1000.0F,
        )
        buildPayload(objects)
    }

    /** The server's objects, in order, as ApiRepository.handlePayload applies them to the core's stores. */
    fun handlePayload(payload: ByteArray?, callback: InMobileStringObjectMapCallback) = run(callback) {
        requireConfig()
        if (payload == null || payload.isEmpty()) {
            throw InvalidParameterException("The payload from the server is null or empty")
        }
        val notifications = mutableMapOf<String, Any>()
        val api = core()
        parseResponse(payload).objs.forEach { obj ->
            when (obj.type) {
                "signature_list" -> {
                    val signature = gson.fromJson(obj.data.toString(), SignatureData::class.java)
                    api.applySignatureData(signature)
                    notifications[signature.type.replace("malwareV2", "malware")] = signature.version
                }

                "server_signature_list_version" -> api.remoteConfigRepo.applySigFileVersions(obj.data.toString())

                "mobile_risk_model_response" -> api.mlService.loadModelsFromData(obj.data.toString())

                "mobile_risk_model_version_response" -> api.mlService.loadModels(obj.data.toString())

                "response_delta" -> notifications.putAll(api.malwareService.parseResponseDelta(obj))

                "server_instruction_set" -> {
                    api.remoteConfigRepo.applyServerInstructions(obj.data.toString())
                    requirePrefs().edit().putBoolean(INSTRUCTION_SET, true).apply()
                }

                "registration_response" -> {
                    val result = gson.fromJson(obj.data.toString(), RegistrationResponse::class.java)
                    result.mlResponse?.let { api.mlService.updateModels(it.data.models) }
                    result.signatureList.forEach { api.applySignatureData(it.data) }
                    notifications.putAll(result.versions)
                    api.stateManager.updateSignatureTimestamp()
                    requirePrefs().edit().putBoolean(REGISTERED, true).apply()
                }

                "customer_messages" -> {
                    val messages = api.inAuthenticate.parseCustomerMessages(obj)
                    notifications["result"] = obj.data.toString()
                    notifications["messages"] = api.serializer.gson.toJson(messages, object : TypeToken<List<InAuthenticateMessage>>() {}.type)
                }

                "error" -> {
                    val error = gson.fromJson(obj.data.toString(), ErrorData::class.java)
                    if (error.type == "license_expired") {
                        throw InMobileFailedException("The SDK license is expired")
                    }
                }
            }
        }
        notifications
    }

    /** The unregister object, built while the keys still stand; then the SDK's reset, whatever becomes of it. */
    fun unRegister(context: Context, callback: InMobileByteArrayCallback) = run(callback) {
        attach(context)
        val payload = runCatching {
            requireConfig()
            buildPayload(listOf(ApplicationObject("unregister")))
        }.getOrNull()
        requirePrefs().edit().clear().apply()
        core().prepare()
        payload ?: ByteArray(0)
    }

    private fun requireConfig(): InMobileConfig {
        if (!sdk().get<DeviceInitializer>().isInitialized()) throw InMobileFailedException("The device is not initialized")
        return storedConfig() ?: throw InMobileFailedException("The device is not initialized")
    }

    /** Registered, and entitled to both InMobile and InAuthenticate by the server's licence (DeviceInitializer.checkEntitlements). */
    private fun checkState() {
        requireConfig()
        if (!isRegistered) throw InMobileFailedException("The device is not registered")
        val entitlements = sdk().get<ServerConfigStore>().getEntitlements()
            ?: throw InMobileFailedException("Entitlement info could not be found")
        if (entitlements.isEmpty() ||
            listOf(FeatureFlag.INMOBILE, FeatureFlag.INAUTHENTICATE).any { it.key !in entitlements }
        ) {
            throw InMobileFailedException("InMobile or InAuthenticate entitlement missing")
        }
    }

    private fun checkVersion(version: String?) {
        if (version != null && !VERSION_REGEX.matches(version)) {
            throw InvalidParameterException("Invalid version format")
        }
    }

    // Payloads.

    private suspend fun listRequest(requestList: List<String>?, version: String?): ByteArray {
        if (requestList.isNullOrEmpty()) throw InvalidParameterException("Request list is null or empty")
        checkState()
        checkVersion(version)
        if (listOf("LOG_CONFIG", "ROOT_SIG", "root", "MW_SIG", "malware", "model").none { it in requestList }) {
            throw InvalidParameterException("Request list contains an invalid value")
        }
        val types = requestList.mapNotNull {
            when (it) {
                "ROOT_SIG", "root" -> "root"
                "LOG_CONFIG" -> "log_config"
                "MW_SIG", "malware" -> "malware"
                else -> null
            }
        }
        // The caller's version goes with a single request only.
        val objects = types.map {
            ApplicationObject("request", SigFileAppObjData(it, if (types.size == 1) version else null))
        }
        return buildPayload(objects)
    }

    /** The SDK's payload: the objects and the device metadata, encrypted for and signed to the server. */
    private suspend fun buildPayload(objects: List<IApplicationObject>): ByteArray {
        val config = requireConfig()
        val crypto = crypto()
        val body = gson.toJson(OpaqueObject(objs = objects, metadata = metadata(requireContext(), config))).toByteArray()
        val wrapped = crypto.wrapResult(body)
        val wrappedKey = crypto.sign(StringCodec.decodeBase64(config.serverKeys.encryptionPubKey), wrapped.aesKey.encoded)
        val headers = HeaderData(
            HeaderDataAntiReplay("0.${randomId()}", MMEUtilities.getFormattedDateTime(System.currentTimeMillis())),
            HeaderDataCrypto(
                peerEncPubkey = arrayOf(ByteCodec.toHex(ByteCodec.sha256(StringCodec.decodeBase64(config.serverKeys.signingPubKey)))),
                signingPubkey = ByteCodec.toBase64(crypto.getPublicKey2().encoded),
                wrappedSymEnckey = ByteCodec.toBase64(wrappedKey),
                iv = ByteCodec.toBase64(wrapped.iv),
                bodyMd = ByteCodec.toBase64(ByteCodec.sha256(body)),
            ),
        )
        val headerBytes = gson.toJson(headers).toByteArray()
        val headerDigest = ByteCodec.toBase64(ByteCodec.sha256(headerBytes))
        val payload = Payload(
            ByteCodec.toBase64(wrapped.encryptedData),
            PayloadHeader(ByteCodec.toBase64(headerBytes), headerDigest),
            PayloadIntegrity(ByteCodec.toBase64(crypto.hashData(headerDigest.toByteArray()))),
        )
        return gson.toJson(payload).toByteArray()
    }

    /**
     * Decrypts and verifies a server payload as PayloadCodec.parseResponse does, with the
     * container's device key; the replay check is the core's (PayloadCodec.verifyReplay, on unless
     * the server's instruction set turns it off).
     */
    private fun parseResponse(bytes: ByteArray): Response {
        val config = requireConfig()
        val text = String(bytes)
        if (!text.contains("encryptedBody")) {
            throw InvalidResponseException("Invalid response from the server - $text")
        }
        try {
            val crypto = crypto()
            val payload = gson.fromJson(text, Payload::class.java)
            val headerData = gson.fromJson(String(StringCodec.decodeBase64(payload.header.data)), HeaderData::class.java)
            val wrappedKey = headerData.headerDataCrypto.wrappedSymEnckey
                ?: throw InvalidResponseException("Failed to validate response payload due to missing keys")
            val keyBytes = crypto.hashSha(StringCodec.decodeBase64(wrappedKey))
            val body = crypto.encryptWithKey(
                SecretKeySpec(keyBytes, "AES"),
                StringCodec.decodeBase64(headerData.headerDataCrypto.iv),
                StringCodec.decodeBase64(payload.encryptedBody),
            )
            if (sdk().get<ServerConfigStore>().getIsReplayDetectionEnabled() ?: true) {
                sdk().get<PayloadCodec>().verifyReplay(headerData.headerDataAntiReplay)
            }
            if (!crypto.verifyMac(
                    StringCodec.decodeBase64(config.serverKeys.signingPubKey),
                    payload.header.digest.toByteArray(),
                    StringCodec.decodeBase64(payload.integrity.signature),
                )
            ) {
                throw InvalidResponseException("Failed to validate response payload signature")
            }
            if (headerData.headerDataCrypto.bodyMd != ByteCodec.toBase64(ByteCodec.sha256(body))) {
                throw InvalidResponseException("Failed to validate response digest")
            }
            return gson.fromJson(String(body), Response::class.java)
        } catch (e: InMobileException) {
            throw e
        } catch (e: Exception) {
            throw InvalidResponseException("An unexpected error has occurred: ${e.message ?: e}")
        }
    }

    // Device signals.

    /** The device metadata, with the core's emulator detection (app/model EmulatorDetector). */
    private suspend fun metadata(context: Context, config: InMobileConfig): Metadata = sdk().get<EmulatorDetector>().detect().let { emulator -> Metadata(
        appId = config.appID,
        agentID = PROTECTION_STATUS,
        emulatorScore = emulator.emulatorScore,
        emulatorName = emulator.emulatorName,
        sdkVersion = SDK_VERSION,
        deviceIds = deviceIds(context).toTypedArray(),
        coreDetails = arrayOf(
            NameValuePair("api_level", Build.VERSION.SDK_INT.toString()),
            NameValuePair("manufacturer", Build.MANUFACTURER),
            NameValuePair("os_rom", Build.DISPLAY),
            NameValuePair("model", Build.MODEL),
            NameValuePair("device_type", Build.ID),
            NameValuePair("architecture", Build.SUPPORTED_ABIS.firstOrNull()),
        ),
    ) }

    private fun deviceIds(context: Context): List<NameValuePair> {
        val prefs = requirePrefs()
        val resilientId = prefs.getString(RESILIENT_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(RESILIENT_ID, it).apply()
        }
        @Suppress("HardwareIds")
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return listOfNotNull(
            androidId?.let { NameValuePair("androidID", it) },
            NameValuePair("resilientID", resilientId),
        )
    }

    /**
     * One selected log, collected by the SDK's own signal provider for it (the root check, the
     * malware scan, and the others that its modules register), through InMobileSdk's data manager.
     * A log that no provider collects, or that has no value, is sent empty.
     */
    private suspend fun collectLog(context: Context, logName: String): List<*> {
        val id = LogType.fromName(logName)?.dataIdentifier() ?: return emptyList<Any>()
        val results = sdk().get<DataManager>().fetchValues(listOf(id))
        val log = (results.getRawResult(id) as? CollectedValue)?.value as? JsonArray ?: return emptyList<Any>()
        return gson.fromJson(log.toString(), List::class.java)
    }

    // Stored state.

    private fun storedConfig(): InMobileConfig? =
        prefs()?.getString(CONFIG, null)?.let { runCatching { gson.fromJson(it, InMobileConfig::class.java) }.getOrNull() }

    private fun attach(context: Context) {
        ContextProvider.attach(context)
        this.context = context.applicationContext ?: context
    }

    /**
     * The SDK's container, started as InMobileSdk starts it, with this entry point's context. Its
     * start ends in DataManager.loadModules, whose signal identifiers (app/model DataIdentifier)
     * compare only through the SDK's runtime keys, which this project does not have: that last
     * step fails on each call, after setupKoin has made the container that the rest uses.
     */
    private fun sdk(): app.di3.DiContainer {
        runCatching { InMobileSdk.initialize(requireContext()) }
        return InMobileSdk.koin
    }

    private fun core(): ApiRepository = sdk().get()

    /** The device key pair that the core's DeviceInitializer makes and its reset renews. */
    private fun crypto(): KeystoreCrypto = sdk().get()

    private fun requireContext(): Context =
        context ?: throw InMobileFailedException("The device is not initialized")

    private fun prefs(): SharedPreferences? = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun requirePrefs(): SharedPreferences =
        prefs() ?: throw InMobileFailedException("The device is not initialized")

    private fun randomId(): String {
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val bytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
        return bytes.map { chars[(it.toInt() and 0xFF) % chars.size] }.joinToString("")
    }

    private fun <T> run(callback: InMobileCallback<T>, block: suspend () -> T) {
        ContextProvider.scope().launch {
            val result = try {
                block()
            } catch (t: Throwable) {
                callback.onComplete(null, t as? InMobileException ?: InMobileException(t.message ?: t.toString(), t))
                return@launch
            }
            callback.onComplete(result, null)
        }
    }

    companion object {
        private const val SDK_VERSION = "Android-MME-FULL-2024.2.2"
        private const val PROTECTION_STATUS = "ARXAN"
        private const val PREFS = "com.belnevio.mme"
        private const val CONFIG = "initParams"
        private const val DEVICE_KEY = "devicePublicKey"
        private const val REGISTERED = "registeredState"
        private const val INSTRUCTION_SET = "instructionSetReceived"
        private const val RESILIENT_ID = "resilientId"

        private val VERSION_REGEX = "((\\d+)\\.(\\d+)\\.(\\d+))|((\\d+)\\.(\\d+))|(\\d+)".toRegex()

        private val shared: MME by lazy { MME() }

        @JvmStatic
        fun getInstance(): MME = shared
    }
}
