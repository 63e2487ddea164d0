/*
 * Shows a fingerprint dialog that authorizes a given Signature and reports the outcome to an
 * AuthCallback. start stores the callback and signature, gets the FingerprintManager and the
 * activity's FragmentManager, and shows the dialog. The dialog then calls back into this object,
 * which maps failures to action names and passes the signature on success. start must run before
 * any dialog callback, because it is the only place that sets callback and fragmentManager.
 */
package app.payment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import java.security.Signature;

import app.fingerprint.FingerprintDialog;

public class FingerprintPrompt implements BiometricPrompter, FingerprintDialog.Callback2 {

    public FingerprintManager fingerprintManager;
    public Signature signature;
    public FingerprintDialog dialog;
    public AuthCallback callback;
    public FragmentManager fragmentManager;

    @Override // app.fingerprint.FingerprintDialog.Callback2
    public void onSuccess() {
        // Shows a fresh dialog for the same signature, reusing the manager and fragment manager
        // saved by start; it does nothing if start never stored a signature.
        if (signature == null) {
            return;
        }
        dialog = new FingerprintDialog();
        dialog.setup(this, fingerprintManager, new FingerprintManager.CryptoObject(signature));
        dialog.show(fragmentManager, "finger_authentication");
    }

    @Override // app.fingerprint.FingerprintDialog.Callback2
    public void onFailure(int i) {
        // Codes 7 or 9 report Locked, codes 5 or 10 report None as cancelled, and any other code
        // reports TechnicalError; for example, code 3 gives TechnicalError with code 3.
        if (i != 5) {
            if (i == 7 || i == 9) {
                callback.onError("Locked", i, "Android Fingerprint: locked");
                return;
            }
            if (i != 10) {
                callback.onError("TechnicalError", i, "Android Fingerprint: unknown error");
                return;
            }
        }
        callback.onError("None", i, "Android Fingerprint: cancelled");
    }

    @Override // app.fingerprint.FingerprintDialog.Callback2
    public void onAuthenticated(FingerprintManager.CryptoObject result) {
        // A null crypto object is reported as TechnicalError with code -1 instead of as a success.
        if (result == null) {
            callback.onError("TechnicalError", -1, "Android Fingerprint: CryptoObject was null");
        } else {
            callback.onSuccess(result.getSignature());
        }
    }

    @Override // app.payment.BiometricPrompter
    public void start(Context context, Signature signature, CancellationSignal signal, AuthCallback callback) {
        this.callback = callback;
        fingerprintManager = context.getSystemService(FingerprintManager.class);
        this.signature = signature;
        // The context must be an Activity, because its FragmentManager hosts the dialog.
        fragmentManager = ((Activity) context).getFragmentManager();
        dialog = new FingerprintDialog();
        dialog.setup(this, fingerprintManager, new FingerprintManager.CryptoObject(signature));
        dialog.show(fragmentManager, "finger_authentication");
    }

    @Override // app.payment.BiometricPrompter
    public void dismiss() {
        // The field is cleared, so a second dismiss call does nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
