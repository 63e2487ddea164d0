/*
 * Shows a dialog that runs one fingerprint authentication through FingerprintManager and reports
 * the result to a Callback2. Callers must call setup before the dialog resumes, because onResume
 * uses the manager, crypto object and callback that setup stores. Each onResume starts a new
 * authenticate call with a fresh CancellationSignal, and onPause cancels it and sets paused so
 * that errors from the cancelled run are ignored. Errors and help messages appear briefly through
 * showError, which schedules resetHintRunnable to restore the hint. A success shows a
 * confirmation, then hands the crypto object to the callback and dismisses.
 */
package app.fingerprint;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ClickTracer;
import app.util2.ViewExtensionsKt2;

import co.uk.Nationwide.Mobile.R;

public class FingerprintDialog extends DialogFragment implements View.OnClickListener {

    public interface Callback2 {
        void onAuthenticated(FingerprintManager.CryptoObject cryptoObject);
        void onFailure(int errorCode);
        void onSuccess();
    }

    public ImageView iconView;
    public TextView statusView;
    public Button usePassnumberButton;

    public FingerprintManager fingerprintManager;
    public FingerprintManager.CryptoObject cryptoObject;
    public Callback2 callback;
    public CancellationSignal cancellationSignal;
    /**
     * Set only when onPause cancels a running authentication; the error callback and onResume both
     * read it.
     */
    public boolean paused;

    /**
     * Stores the references without checking them; a null manager or callback fails later in
     * onResume or in the posted runnables.
     */
    public void setup(Callback2 callback, FingerprintManager fingerprintManager,
                              FingerprintManager.CryptoObject cryptoObject) {
        this.callback = callback;
        this.fingerprintManager = fingerprintManager;
        this.cryptoObject = cryptoObject;
    }

    public FingerprintDialog() {
        // Empty constructor required for dialog fragment.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the references set by setup across configuration changes,
        // where a recreated fragment would lack them.
        this.setRetainInstance(true);
        this.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().setTitle(getString(R.string.fingerprint_dialog_title));
        // Outside taps are ignored, so the dialog closes only through its buttons or an
        // authentication outcome.
        this.getDialog().setCanceledOnTouchOutside(false);
        
        View v = inflater.inflate(R.layout.fingerprint_dialog, container, false);
        Button cancelButton = v.findViewById(R.id.fingerprint_btn__cancel);
        cancelButton.setOnClickListener(this);
        usePassnumberButton = v.findViewById(R.id.fingerprint_btn__use_passnumber);
        usePassnumberButton.setOnClickListener(this);
        iconView = v.findViewById(R.id.fingerprint_icon);
        statusView = v.findViewById(R.id.fingerprint_status);

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // statusView is still null when the dialog is dismissed before its view was created.
        if (statusView != null) {
            statusView.removeCallbacks(resetHintRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cancellationSignal != null) {
            // paused is set before cancel so the error that the cancelled run reports is dropped
            // instead of closing the dialog.
            paused = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            // Drops any pending delayed reset and restores the hint at once, so an error shown
            // before the pause is not left on screen.
            statusView.removeCallbacks(resetHintRunnable);
            resetHintRunnable.run();
        }
        // Start authentication, or restart it after a pause
        cancellationSignal = new CancellationSignal();
        // Captures this run's signal, so a late error from an older, cancelled run is checked
        // against its own signal and not the field onResume replaced.
        final CancellationSignal signal = cancellationSignal;
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(final int errorCode, final CharSequence errString) {
                if (paused || signal.isCanceled())
                    return;

                // A lockout reports failure and dismisses at once, with no message. Other errors
                // first show their text, then report failure and dismiss 1600 ms later.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    statusView.removeCallbacks(resetHintRunnable);
                    statusView.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(errorCode);
                            // dismissAllowingStateLoss lets the posted runnable close the dialog
                            // even if the fragment state was already saved.
                            FingerprintDialog.this.dismissAllowingStateLoss();
                        }
                    });
                } else {
                    showError(errString);
                    iconView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(errorCode);
                            FingerprintDialog.this.dismissAllowingStateLoss();
                        }
                    }, 1600);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                // Help messages only update the status; the authentication keeps running.
                showError(helpString);
            }

            @Override
            public void onAuthenticationFailed() {
                showError(iconView.getResources().getString(R.string.fingerprint_dialog_not_recognized));
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                iconView.setImageResource(R.drawable.ic_fingerprint_success);
                ViewExtensionsKt2.setThemeTextColor(statusView, R.attr.native_green1);
                statusView.setText(getString(R.string.fingerprint_dialog_success));
                statusView.removeCallbacks(resetHintRunnable);
                // After a 500 ms delay the callback receives the same crypto object passed to
                // setup.
                statusView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAuthenticated(FingerprintDialog.this.cryptoObject);
                        dismissAllowingStateLoss();
                    }
                }, 500);
            }
        }, null);

        iconView.setImageResource(R.drawable.ic_fp_40px);
    }

    // Restores the hint text and icon after an error was shown
    public Runnable resetHintRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable can fire after the fragment detaches, and getString needs an attached
            // fragment, so nothing happens then.
            if (getActivity() != null) {
                ViewExtensionsKt2.setThemeTextColor(statusView, R.attr.native_grey4);
                statusView.setText(getString(R.string.fingerprint_dialog_hint));
                iconView.setImageResource(R.drawable.ic_fp_40px);
            }
        }
    };

    public final void showError(CharSequence error) {
        iconView.setImageResource(R.drawable.ic_fingerprint_error);
        statusView.setText(error);
        ViewExtensionsKt2.setThemeTextColor(statusView, R.attr.native_red2);
        // Nothing in this class hides the passnumber button again after an error first shows it.
        usePassnumberButton.setVisibility(View.VISIBLE);
        // Removing before posting keeps one pending reset. For example, errors at 0 ms and 1000 ms
        // restore the hint at 2600 ms, not at 1600 ms.
        statusView.removeCallbacks(resetHintRunnable);
        statusView.postDelayed(resetHintRunnable, 1600);
    }

    @Override
    public void onClick(View v) {
        ClickTracer.begin(v);
        try {
            statusView.removeCallbacks(resetHintRunnable);
            dismiss();
        } finally {
            ClickTracer.end();
        }
    }
}
