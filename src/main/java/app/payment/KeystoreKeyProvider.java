/*
 * Creates and loads an EC signing key in the Android keystore and returns a Signature ready to
 * sign with it. createKeyPair loads the keystore, builds a key spec that requires user
 * authentication, and generates the pair under a fixed alias. getSignature loads the keystore and
 * initializes a NONEwithECDSA Signature with that alias's private key. The keystore, the generator
 * and the latest Signature are kept in fields. Every failure reports an error through the callback
 * context and makes the public method return null.
 */
package app.payment;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public class KeystoreKeyProvider implements FingerprintKeyProvider {

    /**
     * Created on first use and then reused, although load still runs on every call.
     */
    public KeyStore keyStore;
    public KeyPairGenerator keyPairGenerator;
    public Signature signature;

    @Override // app.payment.FingerprintKeyProvider
    public KeyPair createKeyPair(CallbackContext callbackContext) {
        if (!initKeyStore(callbackContext, false)) {
            return null;
        }
        // The alias must match the one read in initSignature. Digest NONE fits the NONEwithECDSA
        // signing algorithm, and required user authentication means each signing use needs an
        // authentication.
        KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder("fingerprint_login_key", 4).setDigests("NONE").setKeySize(256).setUserAuthenticationRequired(true).build();
        if (!initGenerator(keySpec, callbackContext)) {
            return null;
        }
        // Generating through the AndroidKeyStore provider stores the new key in the keystore under
        // the spec's alias.
        KeyPair kp = keyPairGenerator.generateKeyPair();
        return kp;
    }

    @Override // app.payment.FingerprintKeyProvider
    public Signature getSignature(CallbackContext callbackContext) {
        if (!initKeyStore(callbackContext, true)) {
            return null;
        }
        if (!initSignature(callbackContext)) {
            return null;
        }
        return signature;
    }

    public final boolean initGenerator(KeyGenParameterSpec keySpec, CallbackContext callbackContext) {
        // The generator is created once, but initialize runs on every call with the given spec.
        if (keyPairGenerator == null) {
            try {
                keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                callbackContext.error("failed to get instance of KeyPairGenerator");
                return false;
            }
        }
        try {
            keyPairGenerator.initialize(keySpec);
            return true;
        } catch (InvalidAlgorithmParameterException e) {
            callbackContext.error("failed to init KeyPairGenerator");
            return false;
        }
    }

    /**
     * forLogin chooses the error format: true sends a JSON object with action None through
     * reportError, and false sends a plain message string.
     */
    public final boolean initKeyStore(CallbackContext callbackContext, boolean forLogin) {
        if (keyStore == null) {
            try {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
            } catch (KeyStoreException e) {
                if (forLogin) {
                    reportError(callbackContext, "None", e);
                } else {
                    callbackContext.error("failed to init KeyStore");
                }
                return false;
            }
        }
        try {
            // The keystore must be loaded, here with null parameters, before its entries can be
            // read.
            keyStore.load(null);
            return true;
        } catch (IOException | NoSuchAlgorithmException | CertificateException e) {
            if (forLogin) {
                reportError(callbackContext, "None", e);
            } else {
                callbackContext.error("failed to load KeyStore");
            }
            return false;
        }
    }

    public final boolean initSignature(CallbackContext callbackContext) {
        try {
            // Each call replaces the field with a new Signature, so one returned earlier is not
            // reinitialized.
            signature = Signature.getInstance("NONEwithECDSA");
            KeyStore.Entry entry = keyStore.getEntry("fingerprint_login_key", null);
            // A missing alias becomes a KeyStoreException, so it is reported like other keystore
            // failures: action None, message Key not found.
            if (entry == null) {
                throw new KeyStoreException("Key not found");
            }
            PrivateKey privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
            signature.initSign(privateKey);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            // This subclass of InvalidKeyException is caught before the general clause, so a key
            // that has been permanently invalidated reports BiometricsChanged rather than None.
            reportError(callbackContext, "BiometricsChanged", e);
            return false;
        } catch (KeyStoreException | NoSuchAlgorithmException | InvalidKeyException | UnrecoverableEntryException e) {
            reportError(callbackContext, "None", e);
            return false;
        }
    }

    /**
     * Sends an object with Action, NativeCode -1 and the exception's message, for example None, -1
     * and Key not found; if building the JSON fails, it sends a plain string instead.
     */
    public final void reportError(CallbackContext callbackContext, String action, Exception exception) {
        try {
            JSONObject result = new JSONObject()
                .accumulate("Action", action)
                .accumulate("NativeCode", -1)
                .accumulate("Message", exception.getLocalizedMessage());
            callbackContext.error(result);
        } catch (JSONException e) {
            callbackContext.error("JSON error");
        }
    }
}
