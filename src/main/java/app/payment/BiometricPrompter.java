/*
 * Declares a biometric prompt that is started with a signature, a cancellation signal and a
 * callback, and can be dismissed.
 */
package app.payment;

import android.content.Context;
import android.os.CancellationSignal;

import java.security.Signature;

public interface BiometricPrompter {
    void dismiss();

    void start(Context context, Signature signature, CancellationSignal cancellationSignal, AuthCallback authCallback);
}
