/*
 * Declares the two outcomes of authentication: an error with action, code and message, or a
 * Signature.
 */
package app.payment;

import java.security.Signature;

public interface AuthCallback {
    void onError(String action, int code, CharSequence message);

    void onSuccess(Signature signature);
}
