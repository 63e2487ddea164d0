/*
 * Builds encrypted request payloads for device operations. Each method gathers device identifiers
 * (the Android ID, the stored GUID, stored or fresh CLIDs) together with caller values, packs them
 * as JSON text or as a raw byte concatenation, and passes the bytes to WrappedKeys.createKeyBlocks
 * with the auth public key CertStore currently holds. Results come back as JSON key-block objects
 * or arrays, or null when any step throws. The singleton keeps shared state in clidBytes and the
 * static lastTimestamp: every method that mints a new CLID stores it there, and persistClid later
 * writes whichever CLID was generated last to storage.
 */
package app.auth3;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Date;

import app.payment.LegacyFileStorage;

import app.util3.CryptoUtils;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Build the Base64 encoded, encrypted parameters for various device requests.
 */
public class DeviceRequestEncoder {

    /**
     * Single shared instance, so clidBytes set by one builder call is the value a later
     * persistClid call sees.
     */
    public static final DeviceRequestEncoder INSTANCE = new DeviceRequestEncoder();
    public static final String TAG = DeviceRequestEncoder.class.getSimpleName();

    /**
     * Wall-clock milliseconds of the most recent CLID generation; set alongside each new clidBytes
     * value.
     */
    public static long lastTimestamp;
    /**
     * Most recently generated 16-byte CLID, held only in memory until persistClid writes it to the
     * "MOBILE DEVICE CLID" file.
     */
    public byte[] clidBytes;

    public static DeviceRequestEncoder getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces Javascript template string tokens such as {guid} with an actual device specific value.
     * @param input The HTTP body with JavaScript tokens in it
     * @return The encrypted key-blocks JSON object, or null on failure
     */
    public JSONObject replaceTokens(@NonNull Context appContext, String input) {

        // Tokens are handled in a fixed order, so if both {createClid} and {nlid} appear,
        // clidBytes ends up holding the NLID value, which is the one persistClid would store.
        try {
            // Shared between the {clid} and {nlid} branches so the stored CLID is read at most
            // once per call.
            byte[] previousClid = null;
            // Stays -1 unless an {nlid} token was present; the -1 sentinel decides whether
            // nlidCount is added to the output.
            int nlidCount = -1;
            String paymentToken = null;
            if (input.contains("{createClid}")) {
                // A fresh CLID replaces clidBytes even if one generated earlier was never
                // persisted.
                clidBytes = CryptoUtils.randomBytes(16);
                lastTimestamp = new Date().getTime();
                String base64Clid = CryptoUtils.encodeBase64(clidBytes);

                // String.replace substitutes every occurrence, so repeated tokens all receive the
                // same value.
                input = input.replace("{createClid}", base64Clid);
            }
            if (input.contains("{previousGuid}")) {
                String guid = LegacyFileStorage.readFile(appContext, "MOBILE DEVICE GUID");
                input = input.replace("{previousGuid}", guid);
            }
            if (input.contains("{guid}")) {
                String guid = LegacyFileStorage.readFile(appContext, "MOBILE DEVICE GUID");
                input = input.replace("{guid}", guid);
            }
            if (input.contains("{deviceId}")) {
                String deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                // The Android ID is sent as Base64 of its UTF-8 bytes, not as the raw string.
                input = input.replace("{deviceId}", CryptoUtils.encodeBase64(deviceId.getBytes("UTF8")));
            }
            if (input.contains("{clid}")) {
                // Reads the stored CLID, or creates and stores one on first use.
                previousClid = getOrCreateClid(appContext);
                String base64Clid = CryptoUtils.encodeBase64(previousClid);
                input = input.replace("{clid}", base64Clid);
            }
            if (input.contains("{nlid}")) {
                // May already have been read for the clid token above
                if (previousClid == null) {
                    previousClid = getOrCreateClid(appContext);
                }

                // Regenerates until the new ID differs from the stored CLID, so the server always
                // receives two distinct values.
                do {
                    clidBytes = CryptoUtils.randomBytes(16);
                } while (Arrays.equals(clidBytes, previousClid));

                String base64Nlid = CryptoUtils.encodeBase64(clidBytes);
                input = input.replace("{nlid}", base64Nlid);
                lastTimestamp = new Date().getTime();
                // Each {nlid} substitution bumps the persisted counter, e.g. a stored "4" becomes
                // 5 and 5 is reported.
                nlidCount = incrementNlidCount(appContext);
            }
            if (input.contains("{paymentToken}")) {
                // 64 random bytes, Base64 encoded; the same token is placed both inside the
                // encrypted input and in clear in the returned JSON.
                paymentToken = CryptoUtils.encodeBase64(CryptoUtils.randomBytes(64));
                input = input.replace("{paymentToken}", paymentToken);
            }
            // The whole substituted body is encrypted; only nlidCount and paymentToken are added
            // outside the key blocks.
            WrappedKeys wrappedKeys = WrappedKeys.createKeyBlocks(input.getBytes("UTF8"), CertStore.getAuthPublicKey());
            JSONObject jsonBody = wrappedKeys.toJson();
            if (nlidCount != -1) {
                jsonBody.put("nlidCount", nlidCount);
            }
            if (paymentToken != null) {
                jsonBody.put("paymentToken", paymentToken);
            }
            return jsonBody;
        } catch (Exception e) {
            // Any failure, including a null input or encryption error, yields null rather than a
            // partial body.
            return null;
        }
    }

    /**
     * Mutates the caller's deviceInfo by adding clid, previousGuid and deviceId before serialising
     * it, and always mints a new CLID into clidBytes.
     */
    public JSONObject encryptDeviceInfo(@NonNull Context appContext, JSONObject deviceInfo) {

        try {
            // Create a new CLID each time
            clidBytes = CryptoUtils.randomBytes(16);
            lastTimestamp = new Date().getTime();
            String base64Clid = CryptoUtils.encodeBase64(clidBytes);
            deviceInfo.put("clid", base64Clid);

            String previousGuid = LegacyFileStorage.readFile(appContext, "MOBILE DEVICE GUID");
            deviceInfo.put("previousGuid", previousGuid);

            String deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceInfo.put("deviceId", CryptoUtils.encodeBase64(deviceId.getBytes("UTF8")));

            // The full JSON text, as UTF-8, is what gets wrapped.
            return WrappedKeys.createKeyBlocks(deviceInfo.toString().getBytes("UTF8"), CertStore.getAuthPublicKey()).toJson();
        } catch (Exception e) {
            Log.e(TAG, "Failed to encrypt device info", e);
        }
        return null;
    }

    /**
     * Uses the specified JSONObject to build a key-blocks object to verify required customer passnumber digits.
     * @param jsonObject A JSONObject with {
     *     canary: Base64-encoded canary string
     *     requiredDigits: Array of required digit indices
     *     submittedDigits: Array of submitted digits
     * }
     * @return The key-blocks object in the form a JSONArray with [wrappedKey, wrappedData]
     */
    public JSONArray buildVerifyDigitsRequest(@NonNull Context context, JSONObject jsonObject) {
        try {
            String canary = jsonObject.getString("canary");
            byte[] oldGuid = CryptoUtils.decodeBase64(LegacyFileStorage.readFile(context, "MOBILE DEVICE GUID"));
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            JSONArray requiredDigitsJsonArray = jsonObject.getJSONArray("requiredDigits");
            // Exactly the first three indices are used and each is narrowed to a byte, e.g. index
            // 5 becomes 0x05; values above 127 wrap to negative bytes.
            byte[] requiredDigitsArray = new byte[] {
                    (byte)requiredDigitsJsonArray.getInt(0),
                    (byte)requiredDigitsJsonArray.getInt(1),
                    (byte)requiredDigitsJsonArray.getInt(2)
            };

            JSONArray submittedDigitsArray = jsonObject.getJSONArray("submittedDigits");
            // Digits are concatenated as text, e.g. "1","5","9" gives "159", and later written
            // with the platform default charset.
            String submittedDigits = submittedDigitsArray.getString(0) + submittedDigitsArray.getString(1) + submittedDigitsArray.getString(2);
            byte[] canaryBytes = CryptoUtils.decodeBase64(canary);
            // Twelve zero bytes fill the timestamp slot of the layout.
            final byte[] zeroTimestamp = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            byte[] androidIdBytes = androidId.getBytes("UTF8");
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Writes one byte holding the low eight bits of the ID length, e.g. a 16-character ID
            // gives 0x10, so the receiver can split the variable-length ID from what follows.
            output.write(androidIdBytes.length);
            output.write(androidIdBytes);
            // Layout after the length byte: Android ID, decoded GUID, canary, zero timestamp,
            // three index bytes, then the submitted digit characters.
            output.write(oldGuid);
            output.write(canaryBytes);
            output.write(zeroTimestamp);
            output.write(requiredDigitsArray);
            output.write(submittedDigits.getBytes());
            byte[] completePlaintext = output.toByteArray();
            WrappedKeys wrappedKeys = WrappedKeys.createKeyBlocks(completePlaintext, CertStore.getAuthPublicKey());
            if (wrappedKeys != null) {
                JSONArray jsonArray = new JSONArray();
                // The array holds the two WrappedKeys parts in order: getRsaKey first, then
                // getAesKey.
                jsonArray.put(wrappedKeys.getRsaKey());
                jsonArray.put(wrappedKeys.getAesKey());
                return jsonArray;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to build verify digits request", e);
        }
        return null;
    }

    /**
     * Builds an encrypted request containing the stored CLID and a newly generated one.
     * The new CLID is kept in memory until persistClid is called.
     * @return A JSONArray with [wrappedKey, wrappedBlob, nlidCount, clientSecret]
     */
    public JSONArray buildClidRequest(@NonNull Context appContext, String base64DeviceId) {
        try {
            // The stored GUID is Base64 decoded here, so its raw bytes go into the plaintext.
            byte[] guidBytes = CryptoUtils.decodeBase64(LegacyFileStorage.readFile(appContext, "MOBILE DEVICE GUID"));
            byte[] clid = getOrCreateClid(appContext);
            clidBytes = CryptoUtils.randomBytes(16);
            lastTimestamp = new Date().getTime();
            // Same distinctness rule as the {nlid} token: the new CLID must not equal the stored
            // one.
            while (Arrays.equals(clidBytes, clid)) {
                clidBytes = CryptoUtils.randomBytes(16);
            }
            // The counter is persisted before encryption, so it advances even if a later step
            // fails and null is returned.
            int nlidCount = incrementNlidCount(appContext);
            byte[] clientSecret = CryptoUtils.randomBytes(64);
            String base64ClientSecret = CryptoUtils.encodeBase64(clientSecret);
            byte[] deviceId = CryptoUtils.decodeBase64(base64DeviceId);

            String hexDeviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] deviceId2 = hexDeviceId.getBytes("UTF8");

            // Layout: one length byte, Android ID, GUID, stored CLID, new CLID, 64-byte client
            // secret, then the caller's decoded device ID.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            output.write(deviceId2.length);
            output.write(deviceId2);
            output.write(guidBytes);
            output.write(clid);
            output.write(clidBytes);
            output.write(clientSecret);
            output.write(deviceId);
            byte[] completePlaintext = output.toByteArray();

            WrappedKeys wrappedKeys = WrappedKeys.createKeyBlocks(completePlaintext, CertStore.getAuthPublicKey());
            if (wrappedKeys != null) {
                JSONArray keysArray = new JSONArray();
                keysArray.put(wrappedKeys.getRsaKey());
                keysArray.put(wrappedKeys.getAesKey());
                keysArray.put(nlidCount);
                // The client secret is returned in Base64 next to the key blocks so the caller
                // keeps a copy of what was encrypted.
                keysArray.put(base64ClientSecret);
                return keysArray;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Unlike the other builders this reads no storage: the plaintext is the caller's decoded
     * device ID, padded nonce, OTP, the CLID as Base64 text, and an optional suffix, with no
     * length prefix.
     */
    public JSONArray buildPackedRequest(String base64DeviceId, String nonce, String otp, String base64Clid, String uaSuffix) {
        try {
            byte[] deviceIdBytes = CryptoUtils.decodeBase64(base64DeviceId);
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            output.write(deviceIdBytes);
            // Left-pads the nonce to three characters, e.g. "7" becomes "007"; a nonce longer than
            // three throws and the method returns null.
            output.write(("000".substring(nonce.length()) + nonce).getBytes());
            output.write(otp.getBytes());
            output.write(base64Clid.getBytes());
            // Null or empty suffixes are simply omitted from the plaintext.
            if (uaSuffix != null && uaSuffix.length() > 0) {
                output.write(uaSuffix.getBytes());
            }
            byte[] completePlaintext = output.toByteArray();

            WrappedKeys wrappedKeys = WrappedKeys.createKeyBlocks(completePlaintext, CertStore.getAuthPublicKey());
            if (wrappedKeys != null) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(wrappedKeys.getRsaKey());
                jsonArray.put(wrappedKeys.getAesKey());
                return jsonArray;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Encrypts a request with the device ID, CLID and OTP
     * @param appContext  The Application Context
     * @param base64Clid The client ID
     * @param nonce The form data nonce
     * @param otp The one-time-password
     * @param pki The Base64 encoded PKI salt
     * @return  A JSONArray containing a key-blocks object {'wrappedKey', 'wrappedBlob'}
     */
    public JSONArray buildSecureRequest(@NonNull Context appContext, String base64Clid, String nonce, String otp, String pki) {
        // Layout: one length byte, Android ID, GUID, decoded PKI salt, decoded CLID,
        // three-character nonce, then the OTP text.
        try {
            byte[] guidBytes = CryptoUtils.decodeBase64(LegacyFileStorage.readFile(appContext, "MOBILE DEVICE GUID"));
            String hexDeviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] clid = CryptoUtils.decodeBase64(base64Clid);
            byte[] digitsSalt = CryptoUtils.decodeBase64(pki);
            byte[] deviceId = hexDeviceId.getBytes("UTF-8");
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            output.write(deviceId.length);
            output.write(deviceId);
            output.write(guidBytes);
            output.write(digitsSalt);
            output.write(clid);
            // Same three-character left padding as buildPackedRequest, e.g. "42" becomes "042".
            output.write(("000".substring(nonce.length()) + nonce).getBytes());
            output.write(otp.getBytes());
            byte[] completePlaintext = output.toByteArray();
            WrappedKeys wrappedKeys = WrappedKeys.createKeyBlocks(completePlaintext, CertStore.getAuthPublicKey());
            if (wrappedKeys != null) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(wrappedKeys.getRsaKey());
                jsonArray.put(wrappedKeys.getAesKey());
                return jsonArray;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to build secure request", e);
        }
        return null;
    }

    /**
     * Encrypt device information with the device GUID
     * @param appContext The Application Context
     * @param deviceInfo A JSONObject containing device information, no need to specify the GUID
     * @return  A JSONObject containing a key-blocks object with structure {'wrappedKey', 'wrappedBlob'}
     */
    public JSONObject encryptWithGuid(@NonNull Context appContext, JSONObject deviceInfo) {
        try {
            String guid = LegacyFileStorage.readFile(appContext, "MOBILE DEVICE GUID");
            // Adds the stored GUID under "Guid" to the caller's object, which is modified in
            // place.
            deviceInfo.put("Guid", guid);

            return WrappedKeys.createKeyBlocks(deviceInfo.toString().getBytes("UTF8"), CertStore.getAuthPublicKey()).toJson();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Encrypt device information with the device Id
     * @param appContext The Application Context
     * @param deviceInfo A JSONObject containing device information
     * @return  A JSONObject containing a key-blocks object with structure {'wrappedKey', 'wrappedBlob'}
     */
    public JSONObject encryptWithDeviceId(@NonNull Context appContext, JSONObject deviceInfo) {
        try {
            String deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Overwrites any existing "deviceId" key in the caller's object with the Base64
            // encoded Android ID.
            deviceInfo.put("deviceId", CryptoUtils.encodeBase64(deviceId.getBytes("UTF8")));

            return WrappedKeys.createKeyBlocks(deviceInfo.toString().getBytes("UTF8"), CertStore.getAuthPublicKey()).toJson();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads, increments and rewrites the "NLID COUNT" file: empty storage gives 1, a stored "4"
     * gives 5; non-numeric content throws NumberFormatException.
     */
    public final int incrementNlidCount(@NonNull Context context) {
        String storedNlidCount = LegacyFileStorage.readFile(context, "NLID COUNT");
        int nlidCount = 1;
        if (storedNlidCount.length() > 0) {
            nlidCount += Integer.parseInt(storedNlidCount);
        }
        LegacyFileStorage.writeFile(context, "NLID COUNT", Integer.toString(nlidCount));
        return nlidCount;
    }

    /**
     * Returns the stored CLID if the file has content; otherwise creates a 16-byte CLID and writes
     * it immediately, unlike clidBytes which waits for persistClid.
     */
    public final byte[] getOrCreateClid(@NonNull Context appContext) {
        String clidEncoded = LegacyFileStorage.readFile(appContext, "MOBILE DEVICE CLID");

        if (clidEncoded.length() > 0) {
            return CryptoUtils.decodeBase64(clidEncoded);
        }
        byte[] clid = CryptoUtils.randomBytes(16);
        LegacyFileStorage.writeFile(appContext, "MOBILE DEVICE CLID", CryptoUtils.encodeBase64(clid));

        // Creating a new CLID also deletes the "CUSTOMER NUMBER ENCRYPTED" file whenever readFile
        // returns non-null for it.
        if (LegacyFileStorage.readFile(appContext, "CUSTOMER NUMBER ENCRYPTED") != null) {
            appContext.getApplicationContext().deleteFile("CUSTOMER NUMBER ENCRYPTED");
        }
        return clid;
    }

    /**
     * Persist the most recently generated CLID.
     */
    public void persistClid(@NonNull Context appContext, CallbackContext callback) {
        try {
            // Stores whichever CLID was generated last by any builder method on this instance.
            LegacyFileStorage.writeFile(appContext, "MOBILE DEVICE CLID", CryptoUtils.encodeBase64(clidBytes));
            callback.e();
        } catch (Exception e) {
            callback.a("");
        }
    }
}
