/*
 * Answers fingerprint availability and enrollment from the platform FingerprintManager, returning
 * false from both checks when that service is missing.
 */
package app.payment;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public class FingerprintAuthenticator implements BiometricAvailability {
    public FingerprintManager fingerprintManager;

    public FingerprintAuthenticator(Context context) {
        this.fingerprintManager = context.getSystemService(FingerprintManager.class);
    }

    @Override // app.payment.BiometricAvailability
    public boolean isAvailable() {
        FingerprintManager fingerprintManager = this.fingerprintManager;
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    @Override // app.payment.BiometricAvailability
    public boolean isEnrolled() {
        // isAvailable runs first, so enrollment is never queried on a null manager or when no
        // hardware is detected.
        return isAvailable() && this.fingerprintManager.hasEnrolledFingerprints();
    }
}
