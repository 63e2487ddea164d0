/*
 * Answers biometric availability and enrollment from the platform BiometricManager on API 29 and
 * later, returning false from both checks when that service is missing.
 */
package app.payment;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;

@TargetApi(29)
public class BiometricManagerAuthenticator implements BiometricAvailability {

    public BiometricManager biometricManager;

    public BiometricManagerAuthenticator(Context context) {
        biometricManager = context.getSystemService(BiometricManager.class);
    }

    @Override
    public boolean isAvailable() {
        if (biometricManager == null) {
            return false;
        }
        int success = biometricManager.canAuthenticate();
        // Hardware with nothing enrolled still counts as available: NONE_ENROLLED makes
        // isAvailable true but isEnrolled false.
        return success == BiometricManager.BIOMETRIC_SUCCESS ||
            success == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    @Override
    public boolean isEnrolled() {
        if (biometricManager == null) {
            return false;
        }
        int success = biometricManager.canAuthenticate();
        return success == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
