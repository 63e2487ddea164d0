/*
 * Creates an unconfigured platform biometric prompt builder for the given context, leaving all
 * setup to the caller.
 */
package app.payment;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;

public final class BiometricPromptFactory {

    public static BiometricPrompt.Builder createBuilder(Context context) {
        return new BiometricPrompt.Builder(context);
    }
}
