package app.di2

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

/**
 * startAuthentication needs API 23 or higher, so callers on older levels must guard the call. Its
 * outcome arrives only through the callback, and fingerprintSetChanged may be null as well as true
 * or false.
 */
interface BiometricAuthenticator {
    /**
     * Starts the biometric authentication.
     *
     * @param activity Activity to associate the Biometric Prompt
     * @param promptInfo informational blurbs for a BiometricPrompt
     * @param authenticationCallback callback for the authentication result
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun startAuthentication(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        authenticationCallback: BiometricPrompt.AuthenticationCallback
    )

    /**
     * Determine if biometric is available on this device
     * @return true if biometric is available
     */
    fun isAvailable(): Boolean

    /**
     * Return the auth event info, results of the past authentications and if biometrics have
     * changed
     * @return the AuthEventInfo
     */
    fun getAuthEventInfo(): AuthEventInfo

    /**
     * Reset the authenticator
     */
    fun reset()

    /**
     * Contains information about the recorded biometric authentication events
     */
    data class AuthEventInfo (
        val recordedResults: List<BiometricResult>,
        val fingerprintSetChanged: Boolean?
    )
}
