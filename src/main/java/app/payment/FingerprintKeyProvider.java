/*
 * Declares key pair creation and signature retrieval; each reports failures through the given
 * callback context.
 */
package app.payment;

import java.security.KeyPair;
import java.security.Signature;

import org.apache.cordova.CallbackContext;

public interface FingerprintKeyProvider {
    KeyPair createKeyPair(CallbackContext callbackContext);

    Signature getSignature(CallbackContext callbackContext);
}
