// Stand-in for the device-risk SDK (InMobile/MME) entry point com.belnevio.MME, as the app calls it
// (app/auth3/InAuthClient): init with the account and the server keys message, registration, log,
// signature-list and delta request payloads, handling of the server's payloads, unregistration.
//
// It follows the SDK code that the first commit holds (app/di2 ApiRepository, DeviceInitializer,
// PayloadCodec, SigfileRequestBuilder, MobileEngine): the same checks in the same order, the same
// payload objects (com.belnevio.sse.models), and the same cryptography, through the SDK's own
// KeystoreCrypto: the body is AES-GCM encrypted, its key wrapped with the server's encryption key
// (RSA-OAEP), and the header digest signed with the device key (RSA-PSS); server payloads are
// decrypted, their signature checked against the server's signing key, and replays refused.
// Checks stay in force: the runtime version check, the server keys verification against the SDK's
// built-in key, the registration and entitlement checks (the licence's entitlements come only from
// the server's instruction set) and the server's licence-expired error.
// State (configuration, registration flags, entitlements, signature versions, replay history) is
// kept in the SDK's own SharedPreferences file; the device key pair in KeystoreCrypto's key store.
// The logs are collected by the SDK's own signal providers (InMobileSdk's data manager), and the
// root and malware signature lists also go to its root check and malware scanner.
// Every call completes on the SDK's background scope, through its callback.
package com.belnevio

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import app.di2.ContextProvider
import app.di2.DataManager
import app.di2.InMobileSdk
import app.di2.LogType
import app.di2.MalwareScanner
import app.model.CollectedValue
import app.model.RootDetection
import app.di2.RuntimeTypeJsonSerializer
import app.model.ByteCodec
import app.model.FeatureFlag
import app.model.KeystoreCrypto
import app.model.StringCodec
import com.belnevio.sse.models.AntiReplay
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
import com.belnevio.sse.models.ServerInstructionSet
import com.belnevio.sse.models.SigFileVersions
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
import java.io.File
import java.security.SecureRandom
import java.util.ServiceLoader
import java.util.UUID
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray

class MME internal constructor() {

    private val gson: Gson = GsonBuilder()
        .disableHtmlEscaping()
        .serializeNulls()
        .registerTypeAdapter(IApplicationObject::class.java, RuntimeTypeJsonSerializer<IApplicationObject>())
        .create()

    @Volatile
    private var context: Context? = null

    @Volatile
    private var crypto: KeystoreCrypto? = null

    /** Set once init has verified the server keys in this process. */
    @Volatile
    private var initialized = false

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
        checkRuntimeVersion()
        if (FRIDA_FILES.any { File(it).exists() }) {
            throw InMobileFailedException("Initialize failed, device is compromised")
        }
        if (accountGuid.isNullOrEmpty()) {
            throw InvalidParameterException("AccountGUID is null or empty during initialize")
        }
        if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            throw InvalidParameterException("ServerKeysMessage is null or empty during initialize")
        }
        val serverKeys = runCatching {
            gson.fromJson(serverKeysMessage.toString(Charsets.UTF_8), InMobileServerKeys::class.java)
        }.getOrNull() ?: throw InMobileFailedException("Failed to deserialize the server keys")

        val crypto = keystore()
        verifyServerKeys(crypto, serverKeys)

        // A missing device key pair is made now; a new pair means the server must register it again.
        val newKeyPair = runCatching { crypto.getPublicKey2() }.isFailure
        if (newKeyPair) {
            crypto.generateKeyPair()
        }
        val config = InMobileConfig(accountGuid, serverKeys, applicationId)
        val stored = storedConfig()
        val prefs = requirePrefs()
        if (stored == null || stored.accountID != config.accountID || stored.appID != config.appID ||
            stored.serverKeys.encryptionPubKey != serverKeys.encryptionPubKey ||
            stored.serverKeys.signingPubKey != serverKeys.signingPubKey || newKeyPair
        ) {
            prefs.edit().putBoolean(REGISTERED, false).putBoolean(INSTRUCTION_SET, false).apply()
        }
        prefs.edit().putString(CONFIG, gson.toJson(config)).apply()
        initialized = true
        "SUCCESS"
    }

    fun generateRegistrationPayload(callback: InMobileByteArrayCallback) = run(callback) {
        val config = requireConfig()
        val context = requireContext()
        val crypto = keystore()
        val publicKey = ByteCodec.toBase64(crypto.getPublicKey2().encoded)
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
        // With no stored malware signature file there is nothing to update from: the whole list
        // is requested instead.
        val stored = requirePrefs().getString(SIG_VERSION_PREFIX + "malware", null)
        if (stored == null) {
            listRequest(listOf("MW_SIG"), version)
        } else {
            buildPayload(listOf(ApplicationObject("request_delta", DeltaAppObjData("MalwareSigfile", stored, version))))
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
        val configured = configuredLogs()
        // A selection is limited to the logs the server's log config enables, as is an empty one.
        val selected = if (logSelection.isNullOrEmpty()) configured else logSelection.filter { it in configured }
        val disabled = disabledLogs()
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

    fun handlePayload(payload: ByteArray?, callback: InMobileStringObjectMapCallback) = run(callback) {
        requireConfig()
        if (payload == null || payload.isEmpty()) {
            throw InvalidParameterException("The payload from the server is null or empty")
        }
        val notifications = mutableMapOf<String, Any>()
        val prefs = requirePrefs()
        parseResponse(payload).objs.forEach { obj ->
            when (obj.type) {
                "signature_list" -> {
                    val signature = gson.fromJson(obj.data.toString(), SignatureData::class.java)
                    storeSignature(signature)
                    notifications[signature.type.replace("malwareV2", "malware")] = signature.version
                }

                "server_signature_list_version" -> {
                    val versions = gson.fromJson(obj.data.toString(), SigFileVersions::class.java)
                    prefs.edit()
                        .putString(REMOTE_VERSION_PREFIX + "root", versions.latestRootVersion)
                        .putString(REMOTE_VERSION_PREFIX + "malware", versions.latestMalwareVersion)
                        .putString(REMOTE_VERSION_PREFIX + "log_config", versions.latestLogConfigVersion)
                        .apply()
                }

                "server_instruction_set" -> {
                    val instructions = gson.fromJson(obj.data.toString(), ServerInstructionSet::class.java)
                    prefs.edit()
                        .putString(ENTITLEMENTS, gson.toJson(instructions.license.entitlements))
                        .putString(DISABLED_LOGS, gson.toJson(instructions.settings.disabledLogs))
                        .putString(REPLAY_STATUS, instructions.settings.replayDetection.status)
                        .putLong(REPLAY_THRESHOLD, instructions.settings.replayDetection.thresholdTime * 1000L)
                        .putBoolean(INSTRUCTION_SET, true)
                        .apply()
                }

                "registration_response" -> {
                    val result = gson.fromJson(obj.data.toString(), RegistrationResponse::class.java)
                    result.signatureList.forEach { storeSignature(it.data) }
                    notifications.putAll(result.versions)
                    prefs.edit()
                        .putBoolean(REGISTERED, true)
                        .putString(SIG_LIST_UPDATED, System.currentTimeMillis().toString())
                        .apply()
                }

                "customer_messages" -> notifications["result"] = obj.data.toString()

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

    fun unRegister(context: Context, callback: InMobileByteArrayCallback) = run(callback) {
        attach(context)
        // The unregister object is built while the keys still stand; the cleanup runs whatever
        // becomes of it, as the SDK's reset does.
        val payload = runCatching {
            requireConfig()
            buildPayload(listOf(ApplicationObject("unregister")))
        }.getOrNull()
        requirePrefs().edit().clear().apply()
        keystore().apply { reset(); generateKeyPair() }
        initialized = false
        payload ?: ByteArray(0)
    }

    // The checks, in the order ApiRepository and DeviceInitializer run them.

    /** Every SDK module that registers its version must share the runtime's base version. */
    private fun checkRuntimeVersion() {
        val versions = ServiceLoader.load(InMobileVersionInfoService::class.java).map { it.runtimeVersionInfo }
        val runtime = versions.firstOrNull { it.moduleId == "inmobile-runtime" }
            ?: throw InMobileFailedException(
                "InMobile runtime version info could not be validated." +
                    "Please verify your InMobile dependency declarations and ensure that the" +
                    "AARs are not modified."
            )
        val base = runtime.versionNum.split("-")[0]
        if (versions.any { it.versionNum.split("-")[0] != base }) {
            throw InMobileFailedException(
                "InMobile version mismatch found. Expecting base version $base, found " +
                    versions.sortedBy { it.moduleId }.joinToString(",", "[", "]") { it.versionDescription }
            )
        }
    }

    /** The server keys must be signed with the SDK's built-in key (DeviceInitializer.verifyServerKeys). */
    private fun verifyServerKeys(crypto: KeystoreCrypto, keys: InMobileServerKeys) {
        val publicKey = StringCodec.decodeBase64(SERVER_KEYS_VERIFICATION_KEY)
        val signature = runCatching { StringCodec.decodeBase64(keys.signature) }.getOrNull()
            ?: throw InMobileFailedException("Failed to verify the server keys")
        val signed = "${keys.signingPubKey}${keys.encryptionPubKey}"
        val verified = runCatching {
            crypto.verifySignature(publicKey, "$signed\n".toByteArray(), signature) ||
                crypto.verifySignature(publicKey, signed.toByteArray(), signature)
        }.getOrDefault(false)
        if (!verified) {
            throw InMobileFailedException("Failed to verify the server keys")
        }
    }

    private fun requireConfig(): InMobileConfig {
        if (!initialized) throw InMobileFailedException("The device is not initialized")
        return storedConfig() ?: throw InMobileFailedException("The device is not initialized")
    }

    /** Registered, and entitled to both InMobile and InAuthenticate by the server's licence. */
    private fun checkState() {
        requireConfig()
        if (!isRegistered) throw InMobileFailedException("The device is not registered")
        val entitlements = storedList(ENTITLEMENTS)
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

    private fun listRequest(requestList: List<String>?, version: String?): ByteArray {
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
    private fun buildPayload(objects: List<IApplicationObject>): ByteArray {
        val config = requireConfig()
        val crypto = keystore()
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

    /** Decrypts and verifies a server payload (PayloadCodec.parseResponse). */
    private fun parseResponse(bytes: ByteArray): Response {
        val config = requireConfig()
        val text = String(bytes)
        if (!text.contains("encryptedBody")) {
            throw InvalidResponseException("Invalid response from the server - $text")
        }
        try {
            val crypto = keystore()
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
            if (requirePrefs().getString(REPLAY_STATUS, "enable") == "enable") {
                checkReplay(headerData.headerDataAntiReplay)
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

    /** Refuses messages older than the threshold and message ids already seen (PayloadCodec.verifyReplay). */
    private fun checkReplay(antiReplay: HeaderDataAntiReplay) {
        val parts = antiReplay.messageId.split(".")
        if ((parts[0].toIntOrNull() ?: -1) < 0) {
            throw InvalidResponseException("Replay detection message version outdated")
        }
        val prefs = requirePrefs()
        val threshold = prefs.getLong(REPLAY_THRESHOLD, DEFAULT_REPLAY_THRESHOLD)
        val time = MMEUtilities.getEpochFromDateTime(antiReplay.time)
        val now = System.currentTimeMillis()
        if (now - time >= threshold) {
            throw InvalidResponseException("Replay detection message expired")
        }
        val historyType = object : TypeToken<List<AntiReplay>>() {}.type
        val history: List<AntiReplay> = prefs.getString(REPLAY_HISTORY, null)?.let { gson.fromJson(it, historyType) } ?: emptyList()
        val messageId = parts.getOrElse(1) { "" }
        if (history.any { it.messageId == messageId }) {
            throw InvalidResponseException("Replay detection duplicate message ID")
        }
        val updated = history.dropWhile { now - it.messageTs >= threshold } + AntiReplay(messageId, time)
        prefs.edit().putString(REPLAY_HISTORY, gson.toJson(updated)).apply()
    }

    // Device signals.

    private fun metadata(context: Context, config: InMobileConfig): Metadata = Metadata(
        appId = config.appID,
        agentID = PROTECTION_STATUS,
        emulatorScore = emulatorScore(),
        emulatorName = null,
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
    )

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

    /** The build fields that point at an emulator, one point each (as app/model EmulatorDetector counts them). */
    private fun emulatorScore(): Int = listOf(
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown"),
        Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86"),
        Build.MANUFACTURER.contains("Genymotion"),
        Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"),
        Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("vbox86"),
        Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu"),
    ).count { it }

    /**
     * One selected log, collected by the SDK's own signal provider for it (the root check, the
     * malware scan, and the others that its modules register), through InMobileSdk's data manager.
     * A log that no provider collects, or that has no value, is sent empty.
     */
    private fun collectLog(context: Context, logName: String): List<*> {
        val id = LogType.fromName(logName)?.dataIdentifier() ?: return emptyList<Any>()
        InMobileSdk.initialize(context)
        val results = runBlocking { InMobileSdk.koin.get<DataManager>().fetchValues(listOf(id)) }
        val log = (results.getRawResult(id) as? CollectedValue)?.value as? JsonArray ?: return emptyList<Any>()
        return gson.fromJson(log.toString(), List::class.java)
    }

    // Stored state.

    private fun storeSignature(signature: SignatureData) {
        // The root and malware lists also go to the SDK's root check and malware scanner, which
        // collect the logs made from them.
        when (signature.type) {
            "root" -> sdkKoin().get<RootDetection>().applySignatureData(signature)
            "malwareV2", "malware" -> sdkKoin().get<MalwareScanner>().storeSignatures(signature)
        }
        val type = signature.type.replace("malwareV2", "malware")
        val entries = signature.entry.map { if (it.isJsonPrimitive) it.asString else it.toString() }
        requirePrefs().edit()
            .putString(SIG_VERSION_PREFIX + type, signature.version)
            .putString(SIG_ENTRIES_PREFIX + type, gson.toJson(entries))
            .apply()
    }

    /** The log names the server's log config enables (its entries, as stored). */
    private fun configuredLogs(): List<String> = storedList(SIG_ENTRIES_PREFIX + "log_config").orEmpty()

    private fun disabledLogs(): List<String> = storedList(DISABLED_LOGS).orEmpty()

    private fun storedList(key: String): List<String>? =
        requirePrefs().getString(key, null)?.let { gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }

    private fun storedConfig(): InMobileConfig? =
        prefs()?.getString(CONFIG, null)?.let { runCatching { gson.fromJson(it, InMobileConfig::class.java) }.getOrNull() }

    private fun attach(context: Context) {
        ContextProvider.attach(context)
        this.context = context.applicationContext ?: context
    }

    /** The SDK's container, started with this entry point's context. */
    private fun sdkKoin(): org.koin.core.Koin = InMobileSdk.initialize(requireContext()).let { InMobileSdk.koin }

    private fun requireContext(): Context =
        context ?: throw InMobileFailedException("The device is not initialized")

    private fun prefs(): SharedPreferences? = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun requirePrefs(): SharedPreferences =
        prefs() ?: throw InMobileFailedException("The device is not initialized")

    @Synchronized
    private fun keystore(): KeystoreCrypto = crypto ?: KeystoreCrypto(requireContext()).also { crypto = it }

    private fun randomId(): String {
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val bytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
        return bytes.map { chars[(it.toInt() and 0xFF) % chars.size] }.joinToString("")
    }

    private fun <T> run(callback: InMobileCallback<T>, block: () -> T) {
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
        private const val REGISTERED = "registeredState"
        private const val INSTRUCTION_SET = "instructionSetReceived"
        private const val ENTITLEMENTS = "entitlements"
        private const val DISABLED_LOGS = "disabledLogs"
        private const val REPLAY_STATUS = "replayDetectionStatus"
        private const val REPLAY_THRESHOLD = "replayDetectionThreshold"
        private const val REPLAY_HISTORY = "replayDetectionList"
        private const val RESILIENT_ID = "resilientId"
        private const val SIG_LIST_UPDATED = "sigListUpdatedTime"
        private const val SIG_VERSION_PREFIX = "sigVersion_"
        private const val SIG_ENTRIES_PREFIX = "sigEntries_"
        private const val REMOTE_VERSION_PREFIX = "remoteSigVersion_"

        /** Twelve hours, the replay threshold before the server's instruction set sets one. */
        private const val DEFAULT_REPLAY_THRESHOLD = 43_200_000L

        private val VERSION_REGEX = "((\\d+)\\.(\\d+)\\.(\\d+))|((\\d+)\\.(\\d+))|(\\d+)".toRegex()

        private val FRIDA_FILES = listOf("/data/local/tmp/frida-server", "/data/local/tmp/re.frida.server")

        /** The SDK's built-in key that server keys messages are signed with (DeviceInitializer.verifyServerKeys). */
        private const val SERVER_KEYS_VERIFICATION_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtWAU5R4madXmWy+9j0oUvJU6g0+2e3YZHAFOoYwj55g0j9f2FIbgdKWzSu/6re7NodctM+uuDV2WPp1s9t1Z+eJnvxU6Xv0mkM4wHbD78aqw+HHPQrw2JSbbQZcUzUgjwrBgca2cyEWnxuXeGt3SJDJJGvt6t5xWYApZLxH7x+Wf51LWHSaDME1I/aMKD+UbweN/ZH8QlO1dfXDaCzfB1ZPegpoIXV1NkrYBrA5tWsqVwaI725RMo7Lxy8Fb9T7nn8Hx76/SwysNVfMIQkDcBywWPPMfetuPZCeLiVgCClrpfyzz80cHVlK4UO+XPLmYgiTiRdoAPg2qj0IPKNvqrQIDAQAB"

        private val shared: MME by lazy { MME() }

        @JvmStatic
        fun getInstance(): MME = shared
    }
}
