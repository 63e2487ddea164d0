/*
 * Wraps a Signature in a platform biometric prompt crypto object, so the prompt can authorize that
 * signature.
 */
package app.payment;

import android.hardware.biometrics.BiometricPrompt;

import java.security.Signature;

public final class CryptoObjectFactory {

    public static BiometricPrompt.CryptoObject create(Signature signature) {
        return new BiometricPrompt.CryptoObject(signature);
    }
}
