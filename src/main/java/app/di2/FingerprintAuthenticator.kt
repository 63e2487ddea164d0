/*
 * Wraps the AndroidX BiometricPrompt to run weak-biometric authentication, records each outcome as
 * a timestamped entry in the GreyStore, and, below API P, tracks whether the enrolled fingerprint
 * IDs have changed. startAuthentication checks the device state and then shows the prompt on the
 * main dispatcher. The wrapping callback logs each result before passing it on to the caller.
 * Entries are appended under a mutex, capped at 20, and stored as one JSON list. reset stores a
 * baseline of fingerprint IDs only when none is stored, and getAuthEventInfo compares the current
 * IDs with that baseline and overwrites it when they differ.
 */
package app.di2

import android.Manifest
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.belnevio.InMobileFailedException
import com.belnevio.MMEUtilities
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json
import app.model.BiometricErrors
import app.model.GreyStore
import app.model.JsonCodec
import app.model.PermissionUtils
import app.model.StringCodec

internal class FingerprintAuthenticator(
    private val appContext: Context,
    private val greyBox: GreyStore,
    private val scope: CoroutineScope
) : BiometricAuthenticator {

    /**
     * Serializes addEntry's read-append-write of the stored list, because each callback launches
     * its own coroutine and two appends running at once could overwrite each other.
     */
    private val lock = Mutex()
    private val biometricManager = BiometricManager.from(appContext)
    /**
     * One thread delivers the prompt callbacks one at a time and in order, off the main thread.
     */
    private val callbackExecutor = Executors.newSingleThreadExecutor()

    @RequiresApi(Build.VERSION_CODES.M)
    override fun startAuthentication(
        activity: FragmentActivity,
        info: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        val loggingCallback = LoggingAuthCallback(callback)
        val prompt = BiometricPrompt(activity, callbackExecutor, loggingCallback)

        val status = BiometricManager.from(appContext)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)

        // Hardware errors are checked before the lock screen, and enrollment only after it. So a
        // device with no enrolled biometrics and no secure lock screen reports the lock-screen
        // message. Other non-success statuses fall through to the prompt.
        when (status) {
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                throw InMobileFailedException("Biometric hardware is not available")
        }

        val keyguard = appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
            ?: throw InMobileFailedException("Lock screen is not enabled")

        if (!keyguard.isKeyguardSecure) {
            throw InMobileFailedException("Lock screen is not enabled")
        }

        when (status) {
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                throw InMobileFailedException("There is no enrolled supported biometrics on the device")
        }

        // authenticate runs on the main thread, and because it is launched in the scope, this
        // method returns before the prompt appears.
        scope.launch(Dispatchers.Main) {
            prompt.authenticate(info)
        }
    }

    override fun isAvailable(): Boolean {
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
            BiometricManager.BIOMETRIC_SUCCESS
    }

    @SuppressLint("MissingPermission")
    override fun getAuthEventInfo(): BiometricAuthenticator.AuthEventInfo {
        val entries = getEntries()
        // The result is null when the check does not apply (API P or later, or no
        // USE_FINGERPRINT). On the first call nothing is stored, so null differs from the current
        // string, the result is true, and the current IDs become the baseline.
        val changed = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P &&
            PermissionUtils.hasPermission(appContext, Manifest.permission.USE_FINGERPRINT)) {
            val stored = greyBox.read(FINGERPRINT_IDS_KEY)
            val current = readFingerprintIds()
            val changed = current != stored
            if (changed) {
                greyBox.write(FINGERPRINT_IDS_KEY, current)
            }

            changed
        } else {
            null
        }

        return BiometricAuthenticator.AuthEventInfo(entries, changed)
    }

    @SuppressLint("MissingPermission")
    override fun reset() {
        // A baseline that already exists is kept. An empty ID string is never written as the
        // baseline.
        if (greyBox.read(FINGERPRINT_IDS_KEY) == null &&
            PermissionUtils.hasPermission(appContext, Manifest.permission.USE_FINGERPRINT)) {
            val current = readFingerprintIds()
            if (current.isNotEmpty()) {
                greyBox.write(FINGERPRINT_IDS_KEY, current)
            }
        }
    }

    /**
     * Once 20 entries are stored, new results are dropped rather than replacing old ones. For
     * example, with 19 stored the 20th is appended, and with 20 stored nothing changes.
     */
    private suspend fun addEntry(result: String?) {
        lock.lock(null)
        try {
            var resultsData = getEntries()
            if (resultsData.size < 20) {
                val timestamp = MMEUtilities.getFormattedDateTime(System.currentTimeMillis())
                resultsData += BiometricResult(result, timestamp)
                saveEntries(resultsData)
            }
        } finally {
            lock.unlock(null)
        }

    }

    fun getEntries(): List<BiometricResult> {
        // Returns an empty list when nothing has been stored yet.
        return greyBox.read(RESULTS_KEY)
            ?.let { JsonCodec.decodeList(Json.Default, BiometricResult.serializer(), it) } ?: emptyList()
    }

    @RequiresPermission(Manifest.permission.USE_FINGERPRINT)
    @RequiresApi(api = Build.VERSION_CODES.M)
    fun readFingerprintIds(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ""
        }

        return try {
            val fingerprintManager = ContextCompat.getSystemService(appContext, FingerprintManager::class.java)

            if (fingerprintManager?.isHardwareDetected == true) {
                // The enrolled fingerprints and their IDs are read through reflection
                val fingerprints = fingerprintManager::class.java.getMethod("getEnrolledFingerprints")
                    .invoke(fingerprintManager) as? List<*>
                // getFingerId is looked up on the first element and reused for the rest. With IDs
                // 3 and 7 the text is "[3, 7]". An empty enrolled list leaves fingerIds null,
                // which toString turns into "null".
                val fingerIds = fingerprints?.let { list ->
                    list.firstOrNull()?.let { sample ->
                        val getFingerId = sample::class.java.getMethod("getFingerId")
                        list.mapNotNull { getFingerId.invoke(it) as? Int }
                    }
                }
                StringCodec.stripControlChars(fingerIds.toString())
            } else ""
        } catch (ignore: Throwable) {
            ""
        }
    }

    /**
     * Replaces the whole stored list rather than merging with it.
     */
    fun saveEntries(list : List<BiometricResult>) {
        val jsonData = JsonCodec.encodeList(Json.Default, BiometricResult.serializer(), list)
        greyBox.write(RESULTS_KEY, jsonData)
    }

    /**
     * Each entry is launched asynchronously, so the caller's callback is not delayed, and the
     * entry may be written after that callback has already run.
     */
    private inner class LoggingAuthCallback(private val callback: BiometricPrompt.AuthenticationCallback) :
        BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            val result = BiometricErrors.describeError(errorCode)
            scope.launch { addEntry(result) }
            callback.onAuthenticationError(errorCode, errString)
        }

        /**
         * This fires for a rejected attempt while the prompt stays open, so one session can log
         * several entries.
         */
        override fun onAuthenticationFailed() {
            scope.launch { addEntry("AUTHENTICATION_FAILED") }
            callback.onAuthenticationFailed()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            scope.launch { addEntry("SUCCESS") }
            callback.onAuthenticationSucceeded(result)
        }
    }

    companion object {
        private const val FINGERPRINT_IDS_KEY = "a_fingerprintList"
        private const val RESULTS_KEY = "a_fpResult"
    }
}
