/*
 * Guards a cryptographic signature behind the system biometric prompt and hands it back to the
 * caller once the user authenticates. Callers use authenticate or authenticateIfEnabled, which
 * show the prompt only when biometrics are available and a stored flag reads true.
 * showBiometricPrompt asks TouchIdKeyManager for a Signature and passes it to the prompt wrapped
 * in a CryptoObject. BiometricAuthCallback then calls either the success action with the unlocked
 * signature or the error action with a string code. The current prompt is held in a field so
 * cancelAuthentication can stop it.
 */
package app.auth

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.auth3.TouchIdKeyManager
import app.payment.LegacyFileStorage
import app.result.DataState
import app.result.code
import co.uk.Nationwide.Mobile.R
import java.security.Signature
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class BiometricAuthManager @Inject constructor(@ApplicationContext private val context: Context, private val biometricHelper: TouchIdKeyManager) {
    /**
     * Replaced on each showBiometricPrompt call and cleared by cancelAuthentication; null while no
     * prompt has been created.
     */
    private var biometricPrompt: BiometricPrompt? = null
    val resources: Resources = context.resources

    // Shows the biometric prompt only when biometrics are available and have been activated by the user
    fun authenticateIfEnabled(
        fragment: Fragment,
        biometricSignatureCheckSuccessAction: (Signature) -> Unit,
        handleErrorAction: (String) -> Unit,
    ) {
        // The flag must read exactly the string true; any other value shows nothing and calls
        // neither callback, so the caller gets no response at all.
        if (biometricHelper.isBiometricAuthAvailable() && LegacyFileStorage.readFile(context, "TOUCH ID ACTIVATED") == "true") {
            showBiometricPrompt(fragment, biometricSignatureCheckSuccessAction, handleErrorAction)
        }
    }

    /**
     * With no prompt held, the safe call does nothing and only the null assignment runs.
     */
    fun cancelAuthentication() {
        biometricPrompt?.cancelAuthentication()
        biometricPrompt = null
    }

    fun authenticate(
        fragment: Fragment,
        biometricSignatureCheckSuccessAction: (Signature) -> Unit,
        handleErrorAction: (String) -> Unit,
    ) {
        // Adds no behaviour of its own, so it is subject to the same availability and flag checks.
        authenticateIfEnabled(
            fragment,
            biometricSignatureCheckSuccessAction,
            handleErrorAction,
        )
    }

    fun showBiometricPrompt(
        fragment: Fragment,
        biometricSignatureCheckSuccessAction: (Signature) -> Unit,
        handleErrorAction: (String) -> Unit,
    ) {
        // Set up biometric prompt and callback
        biometricPrompt = BiometricPrompt(fragment, ContextCompat.getMainExecutor(context), BiometricAuthCallback(handleErrorAction, biometricSignatureCheckSuccessAction))

        // Configure prompt information
        val promptInfo: BiometricPrompt.PromptInfo = configurePromptInfo()

        // CAN Return Data or Error
        // Create a signature to be unlocked by the biometric prompt
        biometricHelper.createSignature().run {
            // A Success with null data shows no prompt and reports nothing; any other state
            // reports its own code, or M011 when it has none.
            when (this) {
                is DataState.Success -> {
                    data?.run {
                        // Wrapping the signature ties it to the user's biometric check, so the
                        // callback receives the same signature back in the authentication result.
                        biometricPrompt?.authenticate(promptInfo, BiometricPrompt.CryptoObject(this))
                    }
                }
                else -> {
                    handleErrorAction(this.code ?: "M011")
                }
            }
        }
    }

    private fun configurePromptInfo(): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(resources.getString(R.string.nbs_biometric_dialog_title))
            .setSubtitle(resources.getString(R.string.nbs_biometric_dialog_description))
            .setNegativeButtonText(resources.getString(R.string.nbs_biometric_dialog_cancel))
            .build()
    }

    /**
     * Turns the prompt's outcome into the two caller actions. Errors become string codes, and a
     * success passes on the signature from the CryptoObject.
     */
    class BiometricAuthCallback(private val handleErrorAction: (String) -> Unit, private val biometricSignatureCheckSuccessAction: (Signature) -> Unit) : BiometricPrompt.AuthenticationCallback() {
        @SuppressLint("SwitchIntDef")
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            // Lockouts are checked first and return early, so they map to M376 instead of reaching
            // the generic M001 branch below.
            when (errorCode) {
                BiometricPrompt.ERROR_LOCKOUT,
                BiometricPrompt.ERROR_LOCKOUT_PERMANENT,
                -> {
                    handleErrorAction("M376")
                    return
                }
            }

            // On error determine error code
            when (errorCode) {
                // Cancellations and timeouts are not reported
                BiometricPrompt.ERROR_CANCELED,
                BiometricPrompt.ERROR_TIMEOUT,
                BiometricPrompt.ERROR_NEGATIVE_BUTTON,
                BiometricPrompt.ERROR_USER_CANCELED,
                -> {
                }

                // Report any other error
                else -> handleErrorAction("M001") // GENERAL ERROR - not known
            }
        }

        // Passes the signature from the biometric prompt to the success action, or reports M011 when there is none
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // A result without a CryptoObject or signature falls through to M011. This is the same
            // code used when the signature could not be created.
            val signature = result.cryptoObject?.signature
            signature?.run {
                biometricSignatureCheckSuccessAction(this)
            } ?: handleErrorAction("M011")
        }
    }
}
