/*
 * Declares a single context-based check of whether biometrics are supported.
 */
package app.payment;

import android.content.Context;

public interface BiometricCapabilityCheck {
    boolean isSupported(Context context);
}
