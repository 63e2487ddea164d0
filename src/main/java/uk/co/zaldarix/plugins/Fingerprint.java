/*
 * Exposes biometric operations to the web layer: c dispatches each action string to a handler, and
 * that handler replies through the current callbackContext. generateKeyPair creates a key pair,
 * takes the raw EC public point, prefixes it with the stored device GUID and wraps the result with
 * CertStore's auth public key. authenticate and sign store their inputs in canary and data, get a
 * Signature from keyStoreAccess, pick a prompt implementation by SDK level and start it. The
 * prompt's AuthCallback then signs either a hash of the stored CLID (authenticate) or a hash of
 * the supplied bytes (sign). z sets context, keyStoreAccess and availability, and the enabled,
 * biometryType, generateKeyPair, sign and authenticate handlers depend on it having run.
 */
package uk.co.zaldarix.plugins;

import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.payment.AuthCallback;
import app.payment.BiometricAvailability;
import app.payment.BiometricManagerAuthenticator;
import app.payment.BiometricPrompter;
import app.payment.BiometricPromptApi28;
import app.payment.FingerprintAuthenticator;
import app.payment.FingerprintKeyProvider;
import app.payment.FingerprintPrompt;
import app.payment.KeystoreKeyProvider;
import app.payment.LegacyFileStorage;

import app.auth3.CertStore;
import app.auth3.WrappedKeys;

import app.util3.CryptoUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin for biometric key creation and signing. Request state lives in fields; each
 * prompt callback uses the values captured when its prompt started, so a later call does not
 * change what an earlier prompt's callback uses.
 */
public class Fingerprint extends CordovaPlugin {
    /**
     * Application context set in z; the authenticate-branch callbacks use it to read ANDROID_ID.
     */
    public Context context;
    /**
     * Replaced with a fresh signal for each prompt, so it holds the signal of the latest prompt
     * only.
     */
    public CancellationSignal cancellationSignal;
    /**
     * Overwritten at the start of every c call; handlers that run later read whichever caller came
     * last.
     */
    public CallbackContext callbackContext;
    /**
     * Chosen in z by SDK level; it backs both the enabled and the biometryType replies.
     */
    public BiometricAvailability availability;
    /**
     * The most recently started prompt, or null once dismissDialog has run.
     */
    public BiometricPrompter biometricDialog;
    /**
     * Together these select the callback branch: a null canary with non-null data means a sign
     * request, and anything else takes the wrapped-blob path.
     */
    public byte[] canary, data;
    /**
     * Source of the key pair and of the Signature handed to each prompt; it is created in z.
     */
    public FingerprintKeyProvider keyStoreAccess;

    /**
     * Clears the field after dismissing, so a second "dismiss" does nothing; a callback already
     * pending keeps its own captured values.
     */
    private void dismissDialog() {
        if (this.biometricDialog != null) {
            this.biometricDialog.dismiss();
            this.biometricDialog = null;
        }

    }

    /**
     * Replies with the boolean from isEnrolled as an OK result.
     */
    public final void sendEnabled() {
        boolean enabled = this.availability.isEnrolled();
        this.callbackContext.d(new PluginResult(PluginResult.Status.OK, enabled));
    }

    /**
     * The reply is "fingerprint" when availability reports biometrics as available and "none"
     * otherwise; no other type string is produced.
     */
    public final void sendBiometryType() {
        String msg = availability.isAvailable() ? "fingerprint" : "none";
        this.callbackContext.d(new PluginResult(PluginResult.Status.OK, msg));
    }

    /**
     * Reads the Base64 text stored under the fixed GUID key and decodes it without line wrapping;
     * an IOException from the read propagates, and each caller here catches it.
     */
    public final byte[] fetchGuid() throws IOException {
        return Base64.decode(LegacyFileStorage.readFile(b.a(), "MOBILE DEVICE GUID"), Base64.NO_WRAP);
    }

    /**
     * Same decoding for the CLID key; sign uses it for the "{clid}" placeholder, and the
     * authenticate-branch callbacks hash it before signing.
     */
    public final byte[] fetchClid() throws IOException {
        return Base64.decode(LegacyFileStorage.readFile(b.a(), "MOBILE DEVICE CLID"), Base64.NO_WRAP);
    }

    public final void generateKeyPair() {
        // createKeyPair is given the context; a null pair ends the method with nothing further
        // sent from here.
        KeyPair keyPair = this.keyStoreAccess.createKeyPair(this.callbackContext);
        if ((keyPair != null)) {
            byte[] encodedECPublicKey = keyPair.getPublic().getEncoded();
            // The last 65 bytes of the X.509-encoded EC key are the uncompressed point: one 0x04
            // prefix byte followed by two 32-byte coordinates.
            byte[] rawEC = Arrays.copyOfRange(encodedECPublicKey, encodedECPublicKey.length - 65, encodedECPublicKey.length);
            if (rawEC[0] != (byte) 0x04) {
                this.callbackContext.a("invalid EC key");
            }
            try {
                byte[] guid = fetchGuid();
                ByteArrayOutputStream bytesToEncrypt = new ByteArrayOutputStream();
                // write(int) keeps only the low eight bits, so the length prefix covers GUIDs of 0
                // to 255 bytes. For example, a 16-byte GUID gives 0x10, then the 16 GUID bytes,
                // then the 65 point bytes, 82 bytes in all.
                bytesToEncrypt.write(guid.length);
                bytesToEncrypt.write(guid);
                bytesToEncrypt.write(rawEC);
                PublicKey puKey = CertStore.getAuthPublicKey();
                // createKeyBlocks returning null is reported as an error, so no empty array is
                // ever sent.
                WrappedKeys encryptedKeys = WrappedKeys.createKeyBlocks(bytesToEncrypt.toByteArray(), puKey);
                if (encryptedKeys == null) {
                    this.callbackContext.a("error creating encrypted blocks");
                    return;
                }
                // The reply is a two-element array with the RSA block first and the AES block
                // second; the prompt callbacks send the same shape.
                JSONArray dataAuth3 = new JSONArray();
                dataAuth3.put(encryptedKeys.getRsaKey());
                dataAuth3.put(encryptedKeys.getAesKey());
                this.callbackContext.h(dataAuth3);
            } catch (IOException e) {
                this.callbackContext.a("unable to get guid or unable to build dataToEncrypt");
                return;
            }
        }
    }

    public final void sign(JSONArray args) {
        try {
            // args[0] must be a JSON array of strings. Each entry is either the literal
            // placeholder "{clid}", which is replaced by the stored CLID bytes, or Base64 text
            // that is decoded as is. For example, ["AQI=", "{clid}"] yields 0x01, 0x02 followed by
            // the CLID bytes.
            JSONArray dataToBeSigned = args.getJSONArray(0);
            List<Byte> params = new ArrayList<Byte>();
            for (int i = 0; i < dataToBeSigned.length(); i++) {
                String src = dataToBeSigned.getString(i);
                byte[] bytes = null;
                switch (src) {
                    case "{clid}":
                        bytes = fetchClid();
                        break;
                    default:
                        bytes = Base64.decode(src, Base64.NO_WRAP);
                }
                for (int j = 0; j < bytes.length; j++) {
                    params.add(Byte.valueOf(bytes[j]));
                }
            }
            // Copies the boxed list into a plain array of exactly the collected length; an empty
            // input array gives zero-length data, which still goes on to a prompt.
            this.data = new byte[params.size()];
            for (int i = 0; i < params.size(); i++) {
                this.data[i] = params.get(i).byteValue();
            }
            // Clearing canary is what steers the callback to the plain-signature branch. Without
            // it, a canary left over from an earlier authenticate would select the wrapped-blob
            // branch.
            this.canary = null;
        } catch (JSONException | IOException e) {
            this.callbackContext.a("error getting data to sign");
            return;
        }
        CallbackContext callbackCtx = this.callbackContext;
        // A null Signature ends the request here with no further reply from this method;
        // getSignature is handed the context.
        Signature sig = this.keyStoreAccess.getSignature(callbackCtx);
        if ((sig == null)) {
            return;
        }
        // API 28 and later use BiometricPromptApi28. The exceptions are API 28 on devices whose
        // manufacturer matches the literal checked here, and every lower level, which all use
        // FingerprintPrompt.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
            if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.P) && ("samsung".equalsIgnoreCase(Build.MANUFACTURER))) {
                this.biometricDialog = new FingerprintPrompt();
            } else {
                this.biometricDialog = new BiometricPromptApi28();
            }
        } else {
            this.biometricDialog = new FingerprintPrompt();
        }
        this.cancellationSignal = new CancellationSignal();
        final CallbackContext requestCtx = callbackCtx;
        final byte[] requestCanary = this.canary;
        final byte[] requestData = this.data;

        AuthCallback authResultCallback = new AuthCallback() {
            @Override
            public void onSuccess(Signature signature) {
                CallbackContext callbackCtx = requestCtx;
                // A null Signature from the prompt becomes a TechnicalError report.
                if ((signature == null)) {
                    onError("TechnicalError", -1, "Android Fingerprint/Biometric: Signature was null");
                } else {
                    if ((requestCanary == null && requestData != null)) {
                        try {
                            // What is signed is CryptoUtils.hash of the collected bytes, not the
                            // bytes themselves; the signature is returned as Base64 with no line
                            // breaks.
                            signature.update(CryptoUtils.hash(requestData));
                            byte[] sigBytes = signature.sign();
                            callbackCtx.g(Base64.encodeToString(sigBytes, Base64.NO_WRAP));
                        } catch (SignatureException e) {
                            // In this callback a SignatureException passes the plain string
                            // "fingerprintschanged" to a. The authenticate callback instead sends
                            // a BiometricsChanged JSON object for the same exception.
                            callbackCtx.a("fingerprintschanged");
                        }
                    } else {
                        try {
                            byte[] guid = Fingerprint.this.fetchGuid();
                            String androidIdText = Settings.Secure.getString(Fingerprint.this.context.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            byte[] clid = Fingerprint.this.fetchClid();
                            byte[] hashedClid = CryptoUtils.hash(clid);
                            byte[] androidId = androidIdText.getBytes();
                            // The signature covers the hashed CLID, and the canary travels only
                            // inside the wrapped blob.
                            signature.update(hashedClid);
                            byte[] sigBytes = signature.sign();
                            ByteArrayOutputStream bytesToEncrypt = new ByteArrayOutputStream();
                            bytesToEncrypt.write(androidId.length);
                            bytesToEncrypt.write(sigBytes.length);
                            bytesToEncrypt.write(androidId);
                            bytesToEncrypt.write(guid);
                            bytesToEncrypt.write(requestCanary);
                            bytesToEncrypt.write(sigBytes);
                            PublicKey puKey = CertStore.getAuthPublicKey();
                            WrappedKeys encryptedKeys = WrappedKeys.createKeyBlocks(bytesToEncrypt.toByteArray(),
                                    puKey);
                            if (encryptedKeys == null) {
                                onError("TechnicalError", -1, "error creating encrypted blocks");
                                return;
                            }
                            JSONArray dataAuth3 = new JSONArray();
                            dataAuth3.put(encryptedKeys.getRsaKey());
                            dataAuth3.put(encryptedKeys.getAesKey());
                            callbackCtx.h(dataAuth3);
                        } catch (IOException e) {
                            onError("TechnicalError", -1, e.getMessage());
                        } catch (SignatureException e) {
                            onError("BiometricsChanged", -1, e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(String action, int nativeCode, CharSequence message) {
                // Failures go to the captured requestCtx as a JSON object with Action, NativeCode
                // and Message; if building that object throws, the string "JSON error" is passed
                // to a instead.
                try {
                    requestCtx
                            .b(new JSONObject().accumulate("Action", action)
                                    .accumulate("NativeCode", nativeCode)
                                    .accumulate("Message", message));
                } catch (JSONException e) {
                    requestCtx.a("JSON error");
                }
            }
        };

        // The callback fires after the user acts and uses the canary, data and callback context
        // captured when this prompt started.
        this.biometricDialog.start(b.a(), sig, this.cancellationSignal, authResultCallback);
    }

    /**
     * callbackContext is replaced on every call; a pending prompt's result goes to the caller that
     * started it. "update" is accepted and does nothing. Unknown actions return false.
     */
    @Override
    public boolean c(String action, JSONArray args, CallbackContext callbackContext) {
        // Must be assigned before dispatch, because the handlers read this field and the prompt
        // handlers copy it into their callbacks.
        this.callbackContext = callbackContext;
        boolean success = false;
        switch (action) {
            case "authenticate":
                authenticate(args);
                success = true;
                break;
            case "update":
                success = true;
                break;
            case "dismiss":
                this.dismissDialog();
                success = true;
                break;
            case "enabled":
                this.sendEnabled();
                success = true;
                break;
            case "biometryType":
                this.sendBiometryType();
                success = true;
                break;
            case "generateKeyPair":
                this.generateKeyPair();
                success = true;
                break;
            case "sign":
                this.sign(args);
                success = true;
                break;
        }
        return success;
    }

    @Override
    public void z() {
        super.g(b, a);
        // Keeps the application context rather than the activity; it backs the availability
        // checker and the ANDROID_ID lookup.
        this.context = b.a().getApplicationContext();
        this.keyStoreAccess = new KeystoreKeyProvider();
        // Q (API 29) and above use BiometricManagerAuthenticator, and lower levels use
        // FingerprintAuthenticator.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            this.availability = new BiometricManagerAuthenticator(this.context);
        } else {
            this.availability = new FingerprintAuthenticator(this.context);
        }
    }

    public final void authenticate(JSONArray args) {
        try {
            // args[0] is the Base64 challenge and is kept as canary. Clearing data makes the
            // callback take the wrapped-blob branch.
            String challenge = args.getString(0);
            this.canary = Base64.decode(challenge, Base64.NO_WRAP);
            this.data = null;
        } catch (JSONException e) {
            // A missing or unreadable challenge is reported with Action "None" to the current
            // callbackContext, and no prompt is started.
            sendError("None", -1,
                    "Android Fingerprint/Biometric: error getting canary");
            return;
        }
        CallbackContext callbackCtx = this.callbackContext;
        Signature sig = this.keyStoreAccess.getSignature(callbackCtx);
        if ((sig == null)) {
            return;
        }
        // Same prompt choice as in sign, so both requests get the same dialog on a given device.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
            if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.P) && ("samsung".equalsIgnoreCase(Build.MANUFACTURER))) {
                this.biometricDialog = new FingerprintPrompt();
            } else {
                this.biometricDialog = new BiometricPromptApi28();
            }
        } else {
            this.biometricDialog = new FingerprintPrompt();
        }
        this.cancellationSignal = new CancellationSignal();
        final CallbackContext requestCtx = callbackCtx;
        final byte[] requestCanary = this.canary;
        final byte[] requestData = this.data;

        AuthCallback authResultCallback = new AuthCallback() {
            @Override
            public void onSuccess(Signature signature) {
                CallbackContext callbackCtx = requestCtx;
                if ((signature == null)) {
                    onError("TechnicalError", -1, "Android Fingerprint/Biometric: Signature was null");
                } else {
                    if ((requestCanary == null && requestData != null)) {
                        try {
                            signature.update(CryptoUtils.hash(requestData));
                            byte[] sigBytes = signature.sign();
                            callbackCtx.g(Base64.encodeToString(sigBytes, Base64.NO_WRAP));
                        } catch (SignatureException e) {
                            onError("BiometricsChanged", -1, e.getMessage());
                        }
                    } else {
                        try {
                            byte[] guid = Fingerprint.this.fetchGuid();
                            String androidIdText = Settings.Secure.getString(Fingerprint.this.context.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            byte[] clid = Fingerprint.this.fetchClid();
                            byte[] hashedClid = CryptoUtils.hash(clid);
                            byte[] androidId = androidIdText.getBytes();
                            // The signature covers CryptoUtils.hash of the stored CLID, not the
                            // challenge; the challenge appears only inside the wrapped blob.
                            signature.update(hashedClid);
                            byte[] sigBytes = signature.sign();
                            ByteArrayOutputStream bytesToEncrypt = new ByteArrayOutputStream();
                            // The blob layout is: a length byte for androidId, a length byte for
                            // the signature, then androidId, GUID, canary and signature. GUID and
                            // canary have no length byte of their own. For example, a 16-character
                            // id and a 71-byte signature start the blob with 0x10, 0x47.
                            bytesToEncrypt.write(androidId.length);
                            bytesToEncrypt.write(sigBytes.length);
                            bytesToEncrypt.write(androidId);
                            bytesToEncrypt.write(guid);
                            bytesToEncrypt.write(requestCanary);
                            bytesToEncrypt.write(sigBytes);
                            // The blob is wrapped for the auth public key and sent in the same
                            // two-element RSA/AES shape that generateKeyPair uses.
                            PublicKey puKey = CertStore.getAuthPublicKey();
                            WrappedKeys encryptedKeys = WrappedKeys.createKeyBlocks(bytesToEncrypt.toByteArray(),
                                    puKey);
                            if (encryptedKeys == null) {
                                onError("TechnicalError", -1, "error creating encrypted blocks");
                                return;
                            }
                            JSONArray dataAuth3 = new JSONArray();
                            dataAuth3.put(encryptedKeys.getRsaKey());
                            dataAuth3.put(encryptedKeys.getAesKey());
                            callbackCtx.h(dataAuth3);
                        } catch (IOException e) {
                            // IOException covers a failed GUID or CLID read and a failed stream
                            // write, and is reported as TechnicalError; a SignatureException is
                            // reported as BiometricsChanged.
                            onError("TechnicalError", -1, e.getMessage());
                        } catch (SignatureException e) {
                            onError("BiometricsChanged", -1, e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(String action, int nativeCode, CharSequence message) {
                try {
                    requestCtx
                            .b(new JSONObject().accumulate("Action", action)
                                    .accumulate("NativeCode", nativeCode)
                                    .accumulate("Message", message));
                } catch (JSONException e) {
                    requestCtx.a("JSON error");
                }
            }
        };
        this.biometricDialog.start(b.a(), sig, this.cancellationSignal, authResultCallback);
    }

    /**
     * Builds the same JSON shape as the callbacks' onError, but sends it to whatever
     * callbackContext the latest c call set.
     */
    public final void sendError(String action, int nativeCode, String message) {
        try {
            this.callbackContext
                    .b(new JSONObject().accumulate("Action", action)
                            .accumulate("NativeCode", nativeCode)
                            .accumulate("Message", message));
        } catch (JSONException e) {
            this.callbackContext.a("JSON error");
        }
    }
}
