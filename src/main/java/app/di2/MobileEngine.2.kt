package app.di2

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.InvalidParameterException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * The Mobile Engine utilizes the API core to interact with the servers,
 * and the Payload Factory to manage payloads exchanged with them
 */
internal class MobileEngine(
    private val apiCore: APICore,
    private val network: NetworkManager,
    private val stateManager: StateManager,
    private val payloads: PayloadFactory
) {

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
    suspend fun CoroutineScope.collect(signatures: Collection<String>, callerID: Int?): Map<String, Any> = coroutineScope {
        // Returns before the config is read, so an empty request never throws for a missing log
        // URL.
        if (signatures.isEmpty()) return@coroutineScope emptyMap()
        val mutableKeys = resolveSignaturesOf(signatures, callerID)

        val logURL = stateManager.config().logURL ?: throw InvalidParameterException("No log URL provided during setup.")
        coroutineScope {
            // Checked before MW_SIG is removed below; afterwards this test could never pass.
            val hasGoodSignatures = mutableKeys.containsAll(listOf("MW_SIG", "ROOT_SIG", "LOG_CONFIG"))
            if (mutableKeys.contains("MW_SIG")) {
                var payload = payloads.loadPayloads(listOf("MW_SIG"))
                val response = network.upload(logURL, payload)
                payloads.storePayload(response)
                // Removed so MW_SIG is not sent a second time with the remaining keys.
                mutableKeys.remove("MW_SIG")
            }
            // Leaves only the inner scope, so the signatures below are still loaded.
            if (mutableKeys.isEmpty()) return@coroutineScope
            val logPayload = payloads.submitLogs(mutableKeys)
            val logResponse = network.upload(logURL, logPayload)
            payloads.storePayload(logResponse)
            if (hasGoodSignatures) stateManager.onAllSignaturesCollected()
        }
        val sigs = mutableMapOf<String, String>()
        signatures.forEach { sigName ->
            runCatching {
                // A signature that throws or loads as null is left out of the map. The original
                // names are iterated, including MW_SIG.
                loadSignatureNow(sigName, coroutineContext)
            }.onSuccess { sig ->
                if (sig != null) sigs[sigName] = sig
            }
        }
        sigs
    }

    /** Whether biometric authentication is enabled in the state manager */
    @Throws(IllegalStateException::class)
    suspend fun isBiometricEnabled(): Boolean = coroutineScope { stateManager.isBiometricEnabled() }

    /** Starts biometric authentication through the API core */
    @Throws(IllegalStateException::class)
    suspend fun startAuthentication(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback
    ): Unit = coroutineScope { apiCore.startAuthentication(activity, promptInfo, callback) }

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
        val logURL = stateManager.config().logURL ?: throw InvalidParameterException("No log URL provided during setup.")
        val localVersion = runCatching {
            loadSignatureNow(sig, coroutineContext)
        }.getOrNull()
        // A cached value equal to the checksum is returned without any network call.
        if (localVersion == checkSum) return@coroutineScope localVersion
        // Only an MW_SIG that is already cached goes through uploadPayloads. A missing value or
        // any other signature is requested with loadPayloads.
        var payload = if (localVersion == null || sig != "MW_SIG") {
            payloads.loadPayloads(listOf(sig), checkSum)
        } else {
            payloads.uploadPayloads(listOf("MW_SIG"), checkSum)
        }
        val response = network.upload(logURL, payload)
        payloads.storePayload(response)
        val outVersion = loadSignatureNow(sig, coroutineContext)
        // Throws IllegalStateException, so a successful call never returns null.
        checkNotNull(outVersion) { "Version lookup for $sig failed" }
        outVersion
    }
}
