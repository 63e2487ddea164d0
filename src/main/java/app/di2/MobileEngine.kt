/*
 * Builds one MobileEngine out of the SDK's container parts and exposes device setup,
 * signature-list syncing, payload exchange, logging, registration, root checks and biometric
 * prompts. Nearly every public operation comes in two forms: a suspend one routed through
 * SdkBridge.runSuspend and a callback one through SdkBridge.launchCallback, each pair with its own
 * numeric code. Signature lists flow from PayloadApi.loadPayloads or uploadPayloads, through
 * FileUploader.upload to the configured log URL, back into PayloadApi.storePayload, and are then
 * read with loadSignature. The state manager's config supplies the log URL, so setup must have
 * stored a config before any list sync.
 */
package app.di2

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.InMobileCallback
import com.belnevio.InMobileConfig
import com.belnevio.InMobileFailedException
import com.belnevio.InvalidParameterException
import com.belnevio.MLScoringLog
import com.belnevio.MMEConstants
import com.belnevio.MMENetworking
import com.belnevio.RootLog
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import app.model.ConfigLoader
import app.model.JsonSerializer2
import app.model.FileUploader

/**
 * The Mobile Engine utilizes the API core to interact with the servers,
 * and the Payload Factory to manage payloads exchanged with them
 */
class MobileEngine(
    val apiCore: ApiRepository,
    val network: FileUploader,
    val networking: MMENetworking,
    val payloads: PayloadApi,
    val stateManager: DeviceInitializer
) {

    /**
     * Holds the setup entry points and the shared engine instance; setup does not depend on an
     * engine already existing.
     */
    companion object {
        /**
         * Runs the first-time setup with [key] and either the given [config] or one loaded by [ConfigLoader].
         *
         * @throws InMobileFailedException if a Frida server binary is found on the device.
         */
        class SetupJob(private val context: Context, private val config: InMobileConfig?, private val key: String?) {
            /**
             * Order matters: the SDK is initialized first, then the device file check, then config
             * resolution, then the state manager, so a rejected device still leaves the SDK
             * initialized but stores no key or config.
             */
            suspend operator fun invoke(coroutineScope: CoroutineScope): String {
                // Must run before the InMobileSdk.koin lookups below; it also runs on
                // devices that the next check then rejects.
                InMobileSdk.initialize(context)
                // Refuse to run when a Frida server binary is present on the device.
                if (File("/data/local/tmp/frida-server").exists() || File("/data/local/tmp/re.frida.server").exists()) {
                    // Raised before any config is loaded, so a rejected device never reaches
                    // DeviceInitializer.initialize.
                    throw InMobileFailedException("Initialize failed, device is compromised")
                }

                // An explicit config wins; only when none was given is one loaded with the
                // container's JsonSerializer2.
                val configObj = config ?: ConfigLoader.loadConfig(context, InMobileSdk.koin.get<JsonSerializer2>())

                // The state manager receives both the key and the resolved config before the message
                // is built, so if this call throws, no message is returned.
                InMobileSdk.koin.get<DeviceInitializer>().initialize(accountGuid = key, config = configObj)

                // The returned text is built from the resolved config, so it shows the loaded
                // accountID when no config was passed.
                return "Setup complete for accountID " + configObj.accountID

            }
        }

        /**
         * Runs [initializeSdk] with the given context, login and config.
         */
        class ConfigureJob(private val context: Context, private val login: String, private val config: InMobileConfig?) {
            /**
             * The login is passed as the seed, so it ends up as the accountGuid handed to
             * DeviceInitializer.initialize.
             */
            suspend operator fun invoke(coroutineScope: CoroutineScope): String {
                // This goes through SdkBridge.runSuspend as well, so a ConfigureJob call is
                // wrapped once here and again by any caller that wraps it.
                return initializeSdk(context, login, config)
            }
        }

        /**
         * Built on the first getInstance call from InMobileSdk.koin as it stands then; later calls
         * return that same object.
         */
        private val lazyInstance by lazy {
            // The parts come from the SDK's container, so payload calls and engine calls share its
            // one ApiRepository.
            val koin = InMobileSdk.koin
            // FileUploader is created here rather than taken from the container, while the other
            // parts are looked up by type.
            MobileEngine(
                apiCore = koin.get<ApiRepository>(),
                network = FileUploader(),
                networking = koin.get<app.model.PayloadSender>(),
                payloads = PayloadApi(koin.get<ApiRepository>()),
                stateManager = koin.get<DeviceInitializer>()
            )
        }

        /**
         * Reads the koin container on the first call, so the SDK must already be initialized then.
         */
        fun getInstance(): MobileEngine = lazyInstance

        /**
         * seed may be null and is then passed on as a null account key.
         */
        suspend fun initializeSdk(
            context: Context,
            seed: String? = null,
            initializerConfig: InMobileConfig? = null
        ): String = SdkBridge.runSuspend(5001) {
            SetupJob(context, initializerConfig, seed).invoke(this)
        }

        /**
         * JvmOverloads lets Java callers omit seed and config while still passing the callback.
         */
        @JvmOverloads
        fun initializeSdkAsync(
            context: Context,
            seed: String? = null,
            initializerConfig: InMobileConfig? = null,
            callback: InMobileCallback<String>
        ) {
            // The context is attached before the callback job starts, while the suspend form does
            // not attach it.
            ContextProvider.attach(context)
            SdkBridge.launchCallback(5002, callback) {
                SetupJob(context, initializerConfig, seed).invoke(this)
            }
        }
    }

    /**
     * Runs [fetchRootLog] with the captured flag.
     */
    inner class InitJob (private val verbose: Boolean) {
        /**
         * The verbose flag is passed to fetchRootLog as its type argument.
         */
        suspend operator fun invoke(coroutineScope: CoroutineScope): RootLog {
            return fetchRootLog(verbose)
        }
    }

    /**
     * Jobs here are inner classes of PayloadApi, so creating one needs a PayloadApi instance.
     * PayloadApi itself is nested rather than inner, so the companion can build it before the
     * MobileEngine that receives it.
     */
    class PayloadApi(val apiCore: ApiRepository) {
        /**
         * Holds the event-upload arguments so they can be sent later; collectLogs is passed on as
         * the remote value of sendEventPayload.
         */
        inner class UploadEventJob(private val logs: List<MMEConstants.Logs>,
                                   private val uaMap: Map<String, String>,
                                   private val collectLogs: String,
                                   private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?,
                                   private val v1: Boolean,
                                   private val type: MMEConstants.MLEventType) {
            /**
             * Returns whatever sendEventPayload returns; the nullable type here is wider than that
             * method's non-null ByteArray.
             */
            suspend operator fun invoke(coroutineScope: CoroutineScope): ByteArray? {
                return sendEventPayload(
                    logs,
                    uaMap, collectLogs,
                    disclosures,
                    v1,
                    type)
            }
        }

        /**
         * type is passed as the extra string of sendPayload.
         */
        inner class UploadMapJob(private val uaMap: Map<String, String>, private val v1: Boolean, private val type: String) {
            suspend operator fun invoke(coroutineScope: CoroutineScope): ByteArray? {
                return sendPayload(uaMap, v1, type)
            }
        }

        /**
         * list becomes the ids and type becomes the body of uploadPayloads.
         */
        inner class UploadBatchJob(private val list: List<String>, private val type: String) {
            suspend operator fun invoke(coroutineScope: CoroutineScope): ByteArray? {
                return uploadPayloads(list, type)
            }
        }

        /**
         * Every argument is optional; a null disclosure map is replaced by an empty one before
         * SendEventLambda is built.
         */
        suspend fun sendEventPayload(
            eventIds: Collection<MMEConstants.Logs>? = null,
            local: Map<String, String>? = null,
            remote: String? = null,
            extra: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
            signalsApproved: Boolean = false,
            event: MMEConstants.MLEventType? = null
        ): ByteArray = SdkBridge.runSuspend(6009) {
            // this@PayloadApi is passed so the lambda works against this PayloadApi and its
            // apiCore.
            SendEventLambda(signalsApproved, local, eventIds, remote, this@PayloadApi, extra.orEmpty(), event).invoke(this)
        }

        /**
         * Takes a List, where the suspend form takes any Collection.
         */
        @JvmOverloads
        fun sendEventPayloadAsync(
            eventIds: List<MMEConstants.Logs>? = null,
            local: Map<String, String>? = null,
            remote: String? = null,
            extra: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
            signalsApproved: Boolean = false,
            event: MMEConstants.MLEventType? = null,
            callback: InMobileCallback<ByteArray>
        ) {
            // Same construction as the suspend form, with the result delivered to callback.
            SdkBridge.launchCallback(6010, callback) {
                SendEventLambda(signalsApproved, local, eventIds, remote, this@PayloadApi, extra.orEmpty(), event).invoke(this)
            }
        }

        /**
         * The collection is copied to a list in its own iteration order; collect relies on this to
         * request only the ids left after filtering.
         */
        suspend fun loadPayloads(
            payloadTypes: Collection<String>,
            payloadSource: String? = null
        ): ByteArray = SdkBridge.runSuspend(6005) {
            // payloadSource is forwarded unchanged, including null; lookUpVersion passes a
            // checksum here.
            apiCore.fetchSignatureList(payloadTypes.toList(), payloadSource)
        }

        @JvmOverloads
        fun loadPayloadsAsync(
            requestSelectionList: Collection<String>,
            payloadSource: String? = null,
            callback: InMobileCallback<ByteArray>
        ) {
            SdkBridge.launchCallback(6006, callback) {
                apiCore.fetchSignatureList(requestSelectionList.toList(), payloadSource)
            }
        }

        /**
         * A null local map becomes an empty one; signalsApproved defaults to false.
         */
        suspend fun sendPayload(
            local: Map<String, String>? = null,
            signalsApproved: Boolean = false,
            extra: String? = null
        ): ByteArray = SdkBridge.runSuspend(6001) {
            // AuthenticateLambda receives this PayloadApi, so any calls it makes go through the
            // same apiCore.
            AuthenticateLambda(signalsApproved, extra, this@PayloadApi, local.orEmpty()).invoke(this)
        }

        /**
         * Used by lookUpVersion for MW_SIG when a local copy already exists, with the checksum as
         * the body.
         */
        suspend fun uploadPayloads(
            ids: Collection<String>,
            body: String? = null
        ): ByteArray = SdkBridge.runSuspend(6007) {
            // The callback form below passes the list as is, while this one copies the collection
            // first.
            apiCore.requestSignatureData(ids.toList(), body)
        }

        @JvmOverloads
        fun uploadPayloadsAsync(
            requestSelectionList: List<String>,
            body: String? = null,
            callback: InMobileCallback<ByteArray>
        ) {
            SdkBridge.launchCallback(6008, callback) {
                apiCore.requestSignatureData(requestSelectionList, body)
            }
        }

        /**
         * Takes a server response from FileUploader.upload and passes it to apiCore.handlePayload;
         * collect and lookUpVersion call this after each upload.
         */
        suspend fun storePayload(payload: ByteArray) =
            SdkBridge.runSuspend(6011) {
                apiCore.handlePayload(payload)
            }

        /**
         * The callback receives the map that handlePayload produces.
         */
        fun storePayloadAsync(opaqueObject: ByteArray, callback: InMobileCallback<Map<String, Any>>) {
            SdkBridge.launchCallback(6012, callback) {
                apiCore.handlePayload(opaqueObject)
            }
        }

        /**
         * Callback twin of sendPayload, with the same defaults for local and signalsApproved.
         */
        @JvmOverloads
        fun sendPayloadAsync(
            local: Map<String, String>? = null,
            signalsApproved: Boolean = false,
            extra: String? = null,
            callback: InMobileCallback<ByteArray>
        ) {
            SdkBridge.launchCallback(6002, callback) {
                AuthenticateLambda(signalsApproved, extra, this@PayloadApi, local.orEmpty()).invoke(this)
            }
        }

        /**
         * Declared nullable, so callers must handle a null from apiCore.getPayloadBytes.
         */
        suspend fun getPayloadBytes(): ByteArray? {
            return SdkBridge.runSuspend(6003) {
                apiCore.getPayloadBytes()
            }
        }

        /**
         * The callback is typed for a non-null ByteArray although the suspend form allows null.
         */
        fun getPayloadBytesAsync(callback: InMobileCallback<ByteArray>) {
            SdkBridge.launchCallback(6004, callback) {
                apiCore.getPayloadBytes()
            }
        }
    }

    /**
     * Wraps the scoring-log lookup for one event type; sendEvent turns a null result into an
     * error.
     */
    inner class FetchScoringLogJob (private val mlseType: MMEConstants.MLEventType) {
        suspend operator fun invoke(coroutineScope: CoroutineScope): MLScoringLog? {
            return apiCore.getMlScoringLog(mlseType)
        }
    }

    /**
     * The three ids that updateLists syncs; requesting all of them in collect also updates the
     * signature timestamp.
     */
    private val ALL_LISTS = listOf("MW_SIG", "ROOT_SIG", "LOG_CONFIG")

    /**
     * A fixed message exposed as a no-argument function object.
     */
    object UnregisterFailedMessage: () -> String {
        override fun invoke(): String {
            return "Unregistration with the server failed. Cleanup will proceed anyway."
        }
    }

    /**
     * Resolves which of the [signatures] must be requested (using [callerID]) and requests them
     * from the log URL, MW_SIG on its own and the rest together. If MW_SIG, ROOT_SIG and
     * LOG_CONFIG were all requested, the state manager is notified. Returns the signatures that
     * can be loaded afterwards
     */
    @Throws(
        InvalidParameterException::class,
        InvalidURLException::class
    )
    /**
     * Empty input returns an empty map at once, before the log URL is read, so it never throws for
     * a missing URL.
     */
    suspend fun CoroutineScope.collect(signatures: Collection<String>, callerID: Int?): Map<String, Any> = coroutineScope {
        if (signatures.isEmpty()) return@coroutineScope emptyMap()
        // The ids come back in the caller's order minus any already up to date, e.g. [MW_SIG,
        // ROOT_SIG] with a matching MW_SIG leaves {ROOT_SIG}.
        val mutableKeys = resolveSignatures(signatures, callerID).toMutableSet()

        // Checked after resolveSignatures, so the local and remote copies have already been read
        // when this throws.
        val logURL = stateManager.getConfig().logURL ?: throw InvalidParameterException("No log URL provided during setup.")
        coroutineScope {
            // Captured before MW_SIG is removed below; if it were checked later it would never be
            // true, and the timestamp would never update.
            val hasGoodSignatures = mutableKeys.containsAll(listOf("MW_SIG", "ROOT_SIG", "LOG_CONFIG"))
            // MW_SIG goes through its own load, upload and store round before the rest.
            if (mutableKeys.contains("MW_SIG")) {
                var payload = payloads.loadPayloads(listOf("MW_SIG"))
                val response = network.upload(logURL, payload)
                payloads.storePayload(response)
                mutableKeys.remove("MW_SIG")
            }
            // Leaves only this inner scope; the local reads after it still run when MW_SIG was the
            // only id to request.
            if (mutableKeys.isEmpty()) return@coroutineScope
            // Every remaining id is sent in one request, e.g. ROOT_SIG and LOG_CONFIG together.
            val logPayload = payloads.loadPayloads(mutableKeys)
            val logResponse = network.upload(logURL, logPayload)
            payloads.storePayload(logResponse)
            // Runs only after the combined upload is stored, so a failed upload leaves the
            // timestamp unchanged.
            if (hasGoodSignatures) stateManager.updateSignatureTimestamp()
        }
        // Built from all requested names, not only those just fetched, so up-to-date lists are
        // returned too.
        val sigs = mutableMapOf<String, String>()
        // A name whose read throws or returns null is left out of the result rather than failing
        // the call.
        signatures.forEach { sigName ->
            runCatching {
                // Read in this scope's context, through the same runInContext path as the public
                // loadSignature.
                loadSignature(sigName, coroutineContext)
            }.onSuccess { sig ->
                if (sig != null) sigs[sigName] = sig
            }
        }
        sigs
    }

    /** Whether biometric authentication is enabled in the state manager */
    @Throws(IllegalStateException::class)
    suspend fun isBiometricEnabled(): Boolean = coroutineScope { stateManager.hasEntitlement(app.model.FeatureFlag.INAUTHENTICATE) }

    /** Starts biometric authentication through the API core */
    @Throws(IllegalStateException::class)
    suspend fun startAuthentication(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback
    ): Unit = coroutineScope { apiCore.authenticateBiometric(activity, promptInfo, callback) }

    /**
     * Returns the cached version of [sig] if it matches [checkSum]. Otherwise requests it from the
     * log URL with [checkSum], stores the response and looks it up again, throwing if it is still
     * not available
     */
    @Throws(IllegalStateException::class)
    suspend fun CoroutineScope.lookUpVersion(
        checkSum: String,
        sig: String,
        callerID: Int?
    ): String? = coroutineScope {
        // Throws InvalidParameterException before any local read when setup stored no log URL.
        val logURL = stateManager.getConfig().logURL ?: throw InvalidParameterException("No log URL provided during setup.")
        // A failed local read counts as no local copy.
        val localVersion = runCatching {
            loadSignature(sig, coroutineContext)
        }.getOrNull()
        // A cache hit returns without any network call.
        if (localVersion == checkSum) return@coroutineScope localVersion
        // Example: ROOT_SIG with any local copy, or MW_SIG with none, calls loadPayloads with the
        // checksum; MW_SIG with an outdated local copy calls uploadPayloads instead.
        var payload = if (localVersion == null || sig != "MW_SIG") {
            payloads.loadPayloads(listOf(sig), checkSum)
        } else {
            payloads.uploadPayloads(listOf("MW_SIG"), checkSum)
        }
        val response = network.upload(logURL, payload)
        payloads.storePayload(response)
        // This second read is not wrapped in runCatching, so its errors reach the caller.
        val outVersion = loadSignature(sig, coroutineContext)
        // A null after storing the response raises IllegalStateException naming the list.
        checkNotNull(outVersion) { "Version lookup for $sig failed" }
        outVersion
    }

    /**
     * Creates and shows the prompt inside the given context; the outcome arrives only through
     * callback.
     */
    fun startBiometricAuth(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        context: CoroutineContext?,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        SdkBridge.runInContext(5020, context) {
            BiometricPrompt(activity, callback).authenticate(promptInfo)
        }
    }

    /**
     * Passes the caller's coroutine context and returns as soon as the prompt is shown, not when
     * the user has authenticated.
     */
    suspend fun awaitBiometricAuth(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        startBiometricAuth(activity, promptInfo, coroutineContext, callback)
    }

    /**
     * This form looks up the scoring log for event, unlike the callback form, which sends logs.
     */
    suspend fun sendEvent(event: MMEConstants.MLEventType) =
        SdkBridge.runSuspend(5017) {
            // A missing scoring log is an IllegalStateException naming the event.
            checkNotNull(FetchScoringLogJob(event).invoke(this)) { "No scoring log for $event" }
        }

    /**
     * Same name as the suspend sendEvent but a different path: SendLogsCall with no log selection,
     * no message and empty maps.
     */
    fun sendEvent(eventType: MMEConstants.MLEventType, callback: InMobileCallback<Map<String, Any>>) {
        SdkBridge.launchCallback(5018, callback) {
            SendLogsCall(null, null, this@MobileEngine, emptyMap(), emptyMap(), eventType)()
        }
    }

    // Drops each requested list whose local copy already matches the remote one.
    private suspend fun resolveSignatures(
        fallback: Collection<String>,
        limit: Int? = null
    ): Set<String> {
        // A mutable copy; the caller's collection is never changed.
        val ids = fallback.toMutableSet()
        // A null, zero or negative limit skips the staleness check, and the lists are compared.
        if (limit != null && limit > 0) {
            if (stateManager.isSignatureListStale(limit)) {
                return ids
            }
        }
        // A list is dropped only when its local copy is non-null and equals its REMOTE_
        // counterpart; two nulls keep it requested.
        if (ids.contains("MW_SIG")) {
            val localMw = loadSignature("MW_SIG")
            val remoteMw = loadSignature("REMOTE_MW_SIG")
            if (localMw != null && localMw == remoteMw) {
                ids.remove("MW_SIG")
            }
        }
        if (ids.contains("ROOT_SIG")) {
            val localRoot = loadSignature("ROOT_SIG")
            val remoteRoot = loadSignature("REMOTE_ROOT_SIG")
            if (localRoot != null && remoteRoot == localRoot) {
                ids.remove("ROOT_SIG")
            }
        }
        // Checking remoteLog for null here has the same effect as the local null checks above,
        // since a null remote can't equal a non-null local copy.
        if (ids.contains("LOG_CONFIG")) {
            val localLog = loadSignature("LOG_CONFIG")
            val remoteLog = loadSignature("REMOTE_LOG_CONFIG")
            if (remoteLog != null && remoteLog == localLog) {
                ids.remove("LOG_CONFIG")
            }
        }
        return ids
    }

    /**
     * limit is passed to collect as the callerID that resolveSignatures uses in its staleness
     * check.
     */
    suspend fun fetchLists(listTypes: Collection<String>, limit: Int? = null): Map<String, Any> =
        SdkBridge.runSuspend(5011) {
            collect(listTypes, limit)
        }

    /**
     * A null context is passed on to runInContext unchanged.
     */
    fun loadSignature(listType: String, context: CoroutineContext?): String? =
        SdkBridge.runInContext(5010, context) {
            apiCore.getSigfileContents(listType)
        }

    /**
     * Uses the caller's coroutine context for the read.
     */
    suspend fun loadSignature(listType: String): String? = loadSignature(listType, coroutineContext)

    /**
     * first is the checksum and second the list name; no caller id is used, so no staleness check
     * applies.
     */
    suspend fun lookupValue(first: String, second: String): String =
        SdkBridge.runSuspend(5012) {
            checkNotNull(lookUpVersion(first, second, null))
        }

    /**
     * Syncs all three lists with no caller id; lists whose local copy already matches the remote
     * one are still skipped.
     */
    suspend fun updateLists() =
        SdkBridge.runSuspend(5015) {
            collect(ALL_LISTS, null)
        }

    /** Brings the signature lists up to date, as [updateLists] does. */
    suspend fun refresh(): Map<String, Any> = updateLists()

    /**
     * Callback form of updateLists, returning the same map.
     */
    fun updateLists(callback: InMobileCallback<Map<String, Any>>) {
        SdkBridge.launchCallback(5016, callback) {
            collect(ALL_LISTS, null)
        }
    }

    /**
     * customMap defaults to empty; flag and extra are passed to SetupRegistrationLambda unchanged.
     */
    suspend fun register(
        customMap: Map<String, String>? = null,
        flag: Boolean = false,
        extra: String? = null
    ) = SdkBridge.runSuspend(5003) {
        SetupRegistrationLambda(this@MobileEngine, customMap.orEmpty(), flag, extra).invoke(this)
    }

    /**
     * The callback form always passes false and null for flag and extra.
     */
    @JvmOverloads
    fun register(customMap: Map<String, String>? = null, callback: InMobileCallback<Map<String, Any>>) {
        SdkBridge.launchCallback(5004, callback) {
            SetupRegistrationLambda(this@MobileEngine, customMap.orEmpty(), false, null).invoke(this)
        }
    }

    /**
     * type is forwarded as the flag of apiCore.fetchRootLog.
     */
    suspend fun fetchRootLog(type: Boolean = false) =
        SdkBridge.runSuspend(5013) {
            apiCore.fetchRootLog(type)
        }

    @JvmOverloads
    fun fetchRootLog(type: Boolean = false, callback: InMobileCallback<RootLog>) {
        SdkBridge.launchCallback(5014, callback) {
            apiCore.fetchRootLog(type)
        }
    }

    /**
     * True only when rootStatus is exactly "COMPROMISED"; any other status gives false.
     */
    fun isRootedOrTampered(context: CoroutineContext?): Boolean {
        return SdkBridge.runInContext(5019, context) {
            // detectRoot is always called with false here.
            apiCore.rootDetection.detectRoot(false).rootStatus == "COMPROMISED"
        }
    }

    suspend fun isRootedOrTampered(): Boolean = isRootedOrTampered(coroutineContext)

    /**
     * Returns true or throws; it never returns false.
     */
    fun checkDeviceState(context: CoroutineContext?): Boolean {
        return SdkBridge.runInContext(5009, context) {
            // checkDeviceState throws on a version mismatch, so reaching the end means it passed.
            apiCore.checkDeviceState()
            true
        }
    }

    suspend fun checkDeviceState(): Boolean = checkDeviceState(coroutineContext)

    /**
     * Null custom and disclosure maps become empty ones; a null log selection is passed on as
     * null.
     */
    suspend fun sendLogs(
        logSelection: Collection<MMEConstants.Logs>? = null,
        customMap: Map<String, String>? = null,
        message: String? = null,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        eventType: MMEConstants.MLEventType? = null
    ) = SdkBridge.runSuspend(5007) {
        SendLogsCall(logSelection, message, this@MobileEngine, customMap.orEmpty(), disclosureMap.orEmpty(), eventType)()
    }

    @JvmOverloads
    fun sendLogs(
        logSelection: List<MMEConstants.Logs>? = null,
        customMap: Map<String, String>? = null,
        message: String? = null,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        eventType: MMEConstants.MLEventType? = null,
        callback: InMobileCallback<Map<String, Any>>
    ) {
        SdkBridge.launchCallback(5008, callback) {
            SendLogsCall(logSelection, message, this@MobileEngine, customMap.orEmpty(), disclosureMap.orEmpty(), eventType)()
        }
    }

    /**
     * Sends the device data: the logs of [logs] (every log type the SDK's modules enable when
     * null) under [transactionId], with the [disclosures] the user gave.
     */
    suspend fun submitLogs(
        logs: Collection<MMEConstants.Logs>? = null,
        extras: Map<String, String>? = null,
        transactionId: String? = null,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        type: MMEConstants.MLEventType? = null
    ): Map<String, String> = SdkBridge.runSuspend(5021) {
        // Unlike sendLogs, a null selection is replaced by ModuleRegistry.logTypes before
        // SendLogsCall runs.
        SendLogsCall(logs ?: app.model.ModuleRegistry.logTypes, transactionId, this@MobileEngine, extras.orEmpty(), disclosures.orEmpty(), type)()
    }

    /** Whether the device is registered, so the server's log config has been received. */
    fun checkLogConfig(): Boolean = stateManager.isRegistered()

    /** Registers the device with [extras] and returns the server's answer. */
    suspend fun sendData(extras: Map<String, String> = emptyMap()): Map<String, Any> = register(extras)

    /**
     * The suspend form discards RegisterCall's result.
     */
    suspend fun reset() {
        SdkBridge.runSuspend(5005) {
            RegisterCall(this@MobileEngine)()
        }
    }

    /**
     * The callback form reports only completion or failure.
     */
    fun reset(callback: InMobileCallback<Unit>) {
        SdkBridge.launchCallback(5006, callback) {
            RegisterCall(this@MobileEngine)()
        }
    }
}
