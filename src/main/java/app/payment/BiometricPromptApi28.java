package app.payment;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.security.Signature;
import java.util.concurrent.Executor;

/**
 * The system biometric prompt (API 28 and above) over the signature to be unlocked. The outcome is
 * reported to the AuthCallback in the same terms as FingerprintPrompt: cancelled as None, lock-outs
 * as Locked, anything else as TechnicalError, and success with the unlocked signature.
 */
public class BiometricPromptApi28 implements BiometricPrompter {
    public CancellationSignal cancellationSignal;

    @Override
    public void start(Context context, Signature signature, CancellationSignal signal, AuthCallback callback) {
        cancellationSignal = signal != null ? signal : new CancellationSignal();
        final Executor executor = context.getMainExecutor();
        final BiometricPrompt prompt = BiometricPromptFactory.createBuilder(context)
                .setTitle("Log in with biometrics")
                .setNegativeButton("Cancel", executor, (dialog, which) ->
                        callback.onError("None", BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED,
                                "Android Biometric: cancelled"))
                .build();
        prompt.authenticate(new BiometricPrompt.CryptoObject(signature), cancellationSignal, executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        switch (errorCode) {
                            case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
                            case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                                callback.onError("None", errorCode, "Android Biometric: cancelled");
                                break;
                            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
                            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT:
                                callback.onError("Locked", errorCode, "Android Biometric: locked");
                                break;
                            default:
                                callback.onError("TechnicalError", errorCode, errString);
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        final BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
                        if (cryptoObject == null) {
                            callback.onError("TechnicalError", -1, "Android Biometric: CryptoObject was null");
                        } else {
                            callback.onSuccess(cryptoObject.getSignature());
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
