/*
 * Guards SDK startup: initialize verifies the supplied server keys against an embedded public key,
 * reconciles the new configuration with the stored one, and only then marks the instance
 * initialized. The configuration and entitlement getters throw until that has happened. The
 * registration checks also need both the instruction-set flag and the registered flag in the
 * config store. reset cancels the stats job, regenerates the key pair and clears stored keys and
 * the initialized flag, so initialize must run again. The mutex serializes initialize and reset,
 * while the other methods run without it.
 */
package app.di2

import app.model.CryptoStore
import app.model.DeviceIdentity
import app.model.DisclosureState
import app.model.FeatureFlag
import app.model.StringCodec
import com.belnevio.InMobileConfig
import com.belnevio.InMobileFailedException
import com.belnevio.InMobileServerKeys
import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Manages the SDK initialization state: server key verification, stored configuration,
 * registration state and entitlement checks.
 */
class DeviceInitializer(
    private val scope: CoroutineScope,
    private val crypto: CryptoStore,
    private val migrationManager: ConfigMigrator,
    private val remoteConfigRepo: ServerConfigStore,
    private val resilientIdService: DeviceIdentity,
    private val stateStorage: ConfigStore,
    private val storage: SecureStorage,
    private val disclosureService: DisclosureState,
) {

    /**
     * Held only by initialize and reset, so a reset cannot interleave with a half-finished
     * initialization.
     */
    private val mutex = Mutex()
    /**
     * Becomes true only after every child of initialize's coroutineScope has finished, and false
     * again in reset.
     */
    private var initialized = false

    /**
     * Stats loader started in the outer scope, so it outlives initialize; it is cancelled before
     * being replaced and in reset.
     */
    private var syncJob: Job? = null

    companion object

    /**
     * Sets only one of the two flags isRegistered needs; refreshRegistration sets the other.
     */
    fun refreshSignatureList() {
        stateStorage.setInstructionSetReceived(value = true)
    }

    /**
     * Updates the saved config params.
     */
    fun updateConfig(mutator: (InMobileConfig) -> InMobileConfig) {
        // getConfig throws when uninitialized or when no params are stored, so the mutator is not
        // called in those cases.
        val config = getConfig()
        (mutator(config)).takeIf {
            it != config
        }?.let {
            stateStorage.setInitParams(it)
        }
    }

    fun verifyServerKeys(serverKeys: InMobileServerKeys) {
        val publicKey = StringCodec.decodeBase64("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtWAU5R4madXmWy+9j0oUvJU6g0+2e3YZHAFOoYwj55g0j9f2FIbgdKWzSu/6re7NodctM+uuDV2WPp1s9t1Z+eJnvxU6Xv0mkM4wHbD78aqw+HHPQrw2JSbbQZcUzUgjwrBgca2cyEWnxuXeGt3SJDJJGvt6t5xWYApZLxH7x+Wf51LWHSaDME1I/aMKD+UbweN/ZH8QlO1dfXDaCzfB1ZPegpoIXV1NkrYBrA5tWsqVwaI725RMo7Lxy8Fb9T7nn8Hx76/SwysNVfMIQkDcBywWPPMfetuPZCeLiVgCClrpfyzz80cHVlK4UO+XPLmYgiTiRdoAPg2qj0IPKNvqrQIDAQAB")
        val signature = StringCodec.decodeBase64(serverKeys.signature)

        // Checks the keys with a trailing newline first, then falls back to the keys alone.
        val isSignatureVerified = crypto.verifySignature(publicKey, "${serverKeys.signingPubKey}${serverKeys.encryptionPubKey}\n".toByteArray(), signature) || crypto.verifySignature(publicKey, "${serverKeys.signingPubKey}${serverKeys.encryptionPubKey}".toByteArray(), signature)
        // initialize calls this before touching storage, so rejected keys leave all saved state as
        // it was.
        if (!isSignatureVerified) {
            throw InMobileFailedException("Failed to verify the server keys")
        }
    }

    fun refreshRegistration() {
        stateStorage.setRegisteredState(value = true)
    }

    fun isInitialized(): Boolean = initialized

    /**
     * Both failures share one message: not yet initialized, or initialized but the store holds no
     * params.
     */
    fun getConfig(): InMobileConfig = if (!isInitialized()) {
        throw InMobileFailedException("The device is not initialized")
    } else {
        stateStorage.initParams ?: throw InMobileFailedException("The device is not initialized")
    }

    /**
     * Despite the name, this checks only the initialized flag and loads nothing.
     */
    fun ensureEntitlementsLoaded() {
        if (!isInitialized()) {
            throw InMobileFailedException("The device is not initialized")
        }
    }

    fun ensureRegistered() {
        ensureEntitlementsLoaded()
        if (!isRegistered()) {
            throw InMobileFailedException("The device is not registered")
        }
    }

    /**
     * initialize clears both flags when the account, app or keys change, or when the device key
     * pair is regenerated.
     */
    fun isRegistered(): Boolean = stateStorage.isInstructionSetReceived && stateStorage.isRegisteredState

    fun updateSignatureTimestamp() {
        // Stored as milliseconds since the epoch in text form; isSignatureListStale parses it
        // back.
        storage.putPlain("sigListUpdatedTime", System.currentTimeMillis().toString())
    }

    fun checkEntitlements(
        entitlementsSet: Collection<FeatureFlag>? = null,
        optionalEntitlementsSet: Collection<FeatureFlag>? = null,
    ) {
        // Check init call first
        ensureRegistered()

        val disabledLogs2 = remoteConfigRepo.getEntitlements() ?: throw InMobileFailedException("Entitlement info could not be found")
        // An empty entitlement list counts as missing rather than as "no restrictions".
        if (disabledLogs2.isEmpty()) {
            throw InMobileFailedException("InMobile or InAuthenticate entitlement missing")
        }

        entitlementsSet?.let {
            // Every required flag must be present: required {A, B} against server {A} throws.
            if (it.any { entitlement -> entitlement.key !in disabledLogs2 }) {
                throw InMobileFailedException("InMobile or InAuthenticate entitlement missing")
            }
        }
        optionalEntitlementsSet?.let {
            // At least one optional flag must be present. A non-null but empty collection always
            // throws, and null skips the check.
            if (!it.any { entitlement -> entitlement.key in disabledLogs2 }) {
                throw InMobileFailedException("InMobile or InAuthenticate entitlement missing")
            }
        }
    }

    /**
     * Initializes the SDK and refreshes saved configuration.
     * Validates keys against a hardcoded public key.
     */
    suspend fun initialize(
        accountGuid: String? = null,
        serverKeys: InMobileServerKeys? = null,
        facetId: String? = null,
        appGuid: String? = null,
        config: InMobileConfig? = null,
    ) = mutex.withLock {
        // An explicit serverKeys argument takes precedence over config.serverKeys, and both are
        // checked while the lock is held.
        val keys = (
            (
                serverKeys ?: config?.serverKeys
            ) ?: throw InvalidParameterException("Invalid server keys")
            ).also { verifyServerKeys(it) }

        coroutineScope {
            // Runs concurrently with the storage work below; its result is only read after the
            // config comparison.
            val didRegenerateKeys = async {
                // Yields true only when reading the public key throws. In that case the crypto
                // state is reset and a new pair is generated, so registration must be redone.
                runCatching {
                    crypto.getPublicKey2()
                }.onFailure {
                    crypto.reset()
                    crypto.generateKeyPair()
                }.isSuccess.not()
            }

            storage.clearAll()

            migrationManager.migrate()

            launch {
                syncJob?.let {
                    it.cancel()
                }

                // Cancelling first keeps at most one loader referenced by syncJob.
                syncJob = ApiStatsStore.loadStats(scope, storage)
            }

            launch {
                // A missing authenticator is only logged, so initialization continues without it.
                val biometricService = runCatching {
                    InMobileSdk.koin.get<BiometricAuthenticator>()
                }.onFailure {
                    Logger.logError(it) { "BiometricService is not available" }
                }.getOrNull()

                runCatching {
                    biometricService?.reset()
                }.onFailure {
                    Logger.logWarning(it) { "Failed to initialize fingerprint list. Changes might not be detected on first collection." }
                }
            }

            launch {
                resilientIdService.ensureDeviceId()
            }

            // When a config is passed, the accountGuid, facetId and appGuid arguments are ignored.
            val newConfig = config ?: InMobileConfig(
                accountGuid ?: throw InvalidParameterException("AccountGUID is null or empty during initialize"),
                keys,
                facetId,
                appGuid,
            )

            // A read failure is treated like no stored config, which sends the flow into the reset
            // branch below.
            val storedConfig = runCatching {
                stateStorage.initParams
            }.getOrNull()

            // A different account, app or key set resets the saved state
            if (newConfig.accountID != storedConfig?.accountID ||
                newConfig.appID != storedConfig?.appID ||
                newConfig.serverKeys.encryptionPubKey != storedConfig?.serverKeys?.encryptionPubKey ||
                newConfig.serverKeys.signingPubKey != storedConfig?.serverKeys?.signingPubKey
            ) {
                stateStorage.setInstructionSetReceived(value = false)
                stateStorage.setRegisteredState(value = false)
                stateStorage.setInitParams(newConfig)
                // Leaves only this block. The coroutineScope still waits for the key check and
                // launched children, and initialized is still set afterwards.
                return@coroutineScope
            } else if (newConfig != storedConfig) {
                stateStorage.setInitParams(newConfig)
            }

            // A regenerated device key pair invalidates the previous registration, even when the
            // config is unchanged.
            if (didRegenerateKeys.await()) {
                stateStorage.setInstructionSetReceived(value = false)
                stateStorage.setRegisteredState(value = false)
            }
        }
        initialized = true
    }

    suspend fun reset() = mutex.withLock {
        syncJob?.cancel()
        syncJob = null

        // Registration flags and init params are left in the store; only the initialized flag
        // forces a new initialize.
        crypto.generateKeyPair()
        storage.deleteAllKeys()

        initialized = false
    }

    /**
     * Submit disclosures to the SDK
     * @param disclosures Map of disclosures with their boolean values
     */
    fun submitDisclosures(disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?) {
        // Copies into a new mutable map; a null argument clears the disclosures.
        disclosureService.disclosures = disclosures?.toMutableMap()
    }

    /**
     * Checks whether the signature list is stale
     * @param days amount of days to compare
     * @return whether the signature list is stale
     */
    fun isSignatureListStale(days: Int): Boolean {
        // The 1000L factor makes the product Long, avoiding Int overflow: 30 days gives
        // 2,592,000,000 ms, above Int.MAX_VALUE.
        val elapsedMillis = days * 1000L * 60 * 60 * 24
        // With no stored timestamp the age is measured from 0, so the list reads as stale.
        // Non-numeric text makes toLong throw.
        val listTimestamp = storage.getPlain("sigListUpdatedTime")?.toLong() ?: 0L
        return (System.currentTimeMillis() - listTimestamp) > elapsedMillis
    }

    fun hasEntitlement(entitlement: FeatureFlag): Boolean {
        // Check init call first
        ensureRegistered()

        val disabledLogs2 = remoteConfigRepo.getEntitlements() ?: throw InMobileFailedException("Entitlement info could not be found")
        // Unlike checkEntitlements, an empty entitlement list returns false here instead of
        // throwing.
        return disabledLogs2.contains(entitlement.key)
    }
}
