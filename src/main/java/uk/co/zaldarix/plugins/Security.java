package uk.co.zaldarix.plugins;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.auth3.CertStore;
import app.auth3.DeviceRequestEncoder;

import app.util3.CryptoUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.zaldarix.mobile.ui.MainActivity;

public class Security extends CordovaPlugin 
{ 
	/**
	 * Alias of the AES key used by encryptAdhocAes and decryptAdhocAes. getAesKey creates the key
	 * on first use.
	 */
	public final String adhocKeyAlias = "ADHOC_AES";
	/**
	 * Preferences file that holds wrapped AES keys under "ENCRYPTED_AES_KEY_" plus the alias.
	 */
	public final String keyPrefsName = "uk.co.zaldarix.mobile.AESKEYS";

	public final DeviceRequestEncoder cryptoHelper = DeviceRequestEncoder.getInstance();
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callback) 
			throws JSONException 
	{
		// Every handled action returns true whatever its outcome, and results go through callback.
		// A missing args.getString(0) throws JSONException out of execute.
		switch (action) 
		{
			case "encrypt":
				encrypt(args, callback);
				return true;
			case "senchaReady":
			{
				// Tell the activity on the UI thread that Sencha is ready
				final MainActivity activity = ((MainActivity)cordova.getActivity());
				
				activity.runOnUiThread(new Runnable() 
				{	
					@Override
					public void run() 
					{
						activity.senchaReady();
					}
				});
				return true;
			}
			case "updateCLID":
				cryptoHelper.persistClid(cordova.getActivity(), callback);
				return true;
			case "verifySignature":
				// The signature argument is optional. With fewer than two args, null is passed on.
				String signature = null;
				if (args.length() < 2) {
					signature = null;
				} else {
					signature = args.getString(1);
				}
				verifySignature(args.getString(0), signature, callback);
				return true;
			case "generateRiskyProcessRcaEncryptedBlocks":
				generateRiskyProcessRcaEncryptedBlocks(args, callback);
				return true;
			case "generateMobileGuidLoginEncryptedBlock":
				generateMobileGuidLoginEncryptedBlock(args, callback);
				return true;
			case "generateEnrolmentEncryptedBlocks":
				generateEnrolmentEncryptedBlocks(args, callback);
				return true;
			case "generateRiskyProcessMaaFPassNumberEncryptedBlocks":
				generateRiskyProcessMaaFPassNumberEncryptedBlocks(args, callback);
				return true;
			case "generateRcaEnabledLoginEncryptedBlock":
				generateRcaEnabledLoginEncryptedBlock(args, callback);
				return true;
			case "generateHash":
				generateHash(args.getString(0), callback);
				return true;
			case "generateLoginEncryptedBlock":
				generateLoginEncryptedBlock(args, callback);
				return true;
			case "generateRcaChallengeEncryptedBlock":
				generateRcaChallengeEncryptedBlock(args, callback);
				return true;
			case "generateRandomID":
				generateRandomId(callback);
				return true;
			case "encryptUpdatedCredentials":
				encryptUpdatedCredentials(args.getString(0), callback);
				return true;
			case "encryptNewCredentials":
				encryptNewCredentials(args.getString(0), callback);
				return true;
			case "encryptAdhocAes":
				encryptAdhocAes(args.getString(0), callback);
				return true;
			case "decryptAdhocAes":
				decryptAdhocAes(args.getString(0), callback);
				return true;
		}
		return false;
	}

	public final void generateEnrolmentEncryptedBlocks(final JSONArray args, final CallbackContext callback) throws JSONException {

		JSONObject result = cryptoHelper.encryptDeviceInfo(cordova.getActivity(), args.getJSONObject(0));
		if (result == null) {
			callback.error("error: generateEnrolmentEncryptedBlocks");
		} else {
			callback.success(result);
		}
	}

	public final void generateRiskyProcessMaaFPassNumberEncryptedBlocks(final JSONArray args, final CallbackContext callback) throws JSONException {

		JSONObject input = args.getJSONObject(0);

 		JSONObject result = cryptoHelper.encryptWithGuid(cordova.getActivity(), input);
		if (result == null) {
			callback.error("error: generateRiskyProcessMaaFPassNumberEncryptedBlocks");
		} else {
			callback.success(result);
		}
	}

	/**
	 * Builds the encrypted blocks for the risky process RCA flow
	 *
	 * @param args      Contains the input object to encrypt into the blocks
	 * @param callback  receives the encrypted blocks or an error
	 * @throws JSONException
	 */
	public final void generateRiskyProcessRcaEncryptedBlocks(final JSONArray args, final CallbackContext callback) throws JSONException {

		JSONObject input = args.getJSONObject(0);
		JSONObject result = cryptoHelper.encryptWithDeviceId(cordova.getActivity(), input);

		if (result == null) {
			callback.error("error: generateRiskyProcessRcaEncryptedBlocks");
		} else {
			callback.success(result);
		}
	}

	/**
	 * Generates the encrypted block required for a mobile GUID login
	 *
	 * @param args      Contains the string to build the block from
	 * @param callback  receives the encrypted block or an error
	 * @throws JSONException
	 */
	public final void generateMobileGuidLoginEncryptedBlock(final JSONArray args, final CallbackContext callback) throws JSONException {

		String secret = args.getString(0);

		JSONArray encryptedBlock = cryptoHelper.buildClidRequest(cordova.getActivity(), secret);

		if (encryptedBlock == null) {
			callback.error("");
		} else {
			callback.success(encryptedBlock);
		}
	}

	/**
	 * Builds the encrypted block needed for login
	 *
	 * @param args      Contains the login data to encrypt into the block
	 * @param callback  receives the encrypted block or an error
	 * @throws JSONException
	 */
	public final void generateLoginEncryptedBlock(final JSONArray args, final CallbackContext callback) throws JSONException {

		JSONObject loginData = args.getJSONObject(0);

		JSONArray encryptedBlock = cryptoHelper.buildVerifyDigitsRequest(cordova.getActivity(), loginData);

		if (encryptedBlock == null) {
			callback.error("");
		} else {
			callback.success(encryptedBlock);
		}
	}

	/**
	 * Builds the encrypted block needed for an RCA enabled login
	 *
	 * @param args      Contains the card number, card issue number, RCA passcode and canary
	 * @param callback  receives the encrypted block or an error
	 * @throws JSONException
	 */
	public final void generateRcaEnabledLoginEncryptedBlock(final JSONArray args, final CallbackContext callback) throws JSONException {

		JSONObject loginData = args.getJSONObject(0);
		String cardNumber = loginData.getString("encryptedCardnum");
		String cardIssueNum = loginData.getString("cardIssueNum");
		String challenge = loginData.getString("submittedRcaPasscode");
		String canary = loginData.getString("canary");

		JSONArray encryptedBlock = cryptoHelper.buildSecureRequest(cordova.getActivity(), cardNumber, cardIssueNum, challenge, canary);

		if (encryptedBlock == null) {
			callback.error("");
		} else {
			callback.success(encryptedBlock);
		}
	}

	/**
	 * Builds the encrypted block needed for an RCA challenge
	 *
	 * @param args      Contains the card number, card issue number, RCA passcode, unpredictable number
	 *                  and optional transaction amount
	 * @param callback  receives the encrypted block or an error
	 * @throws JSONException
	 */
	public final void generateRcaChallengeEncryptedBlock(final JSONArray args, final CallbackContext callback) throws JSONException {

		JSONObject rcaData = args.getJSONObject(0);
		String cardNumber = rcaData.getString("encryptedCardnum");
		String cardIssueNum = rcaData.getString("cardIssueNum");
		String challenge = rcaData.getString("submittedRcaPasscode");
		String unpredictableNumber = rcaData.getString("unpredictableNumber");
		// isNull is true both for a missing key and for a JSON null, so either gives a null
		// amount.
		String transactionAmount = rcaData.isNull("transactionAmount") ? null : rcaData.getString("transactionAmount");

		JSONArray encryptedBlock = cryptoHelper.buildPackedRequest(cardNumber, cardIssueNum, challenge, unpredictableNumber, transactionAmount);

		if (encryptedBlock == null) {
			callback.error("");
		} else {
			callback.success(encryptedBlock);
		}
	}

	/**
	 * Generates a random UUID
	 *
	 * @param callback  receives the generated id
	 */
	public final void generateRandomId(final CallbackContext callback) {
		// A random UUID string is 36 characters including four hyphens.
		UUID id = UUID.randomUUID();
		callback.success(id.toString());
	}

	/**
	 * Verifies a signature of the given result against the content public key
	 * @param result			the signed data
	 * @param base64Signature	the signature, may be null
	 * @param callback			succeeds if the signature is valid
	 */
	public final void verifySignature(final String result, final String base64Signature, CallbackContext callback) {

		boolean verified = CryptoUtils.verifySignature(CertStore.getContentPublicKey(), result, base64Signature);

		if (verified) {
			callback.success();
		} else {
			callback.error("Signature Verification Failed");
		}
	}

	/**
	 * Encrypts the given payload
	 * @param args		Contains the payload to encrypt
	 * @param callback	receives the encrypted result or an error
	 */
	public final void encrypt(JSONArray args,  final CallbackContext callback) throws JSONException {

		String payload = args.getString(0);
		JSONObject ciphertext = cryptoHelper.replaceTokens(cordova.getActivity(), payload);

		if (ciphertext == null) {
			callback.error("error: encrypt");
		} else {
			callback.success(ciphertext);
		}
	}

	/**
	 * RSA-encrypts the given data with the registration public key
	 * @param data		the data to encrypt
	 * @param callback	receives the base64 ciphertext or an error
	 */
	public final void encryptNewCredentials(String data,  final CallbackContext callback) {

		try {
			// getBytes uses the platform default charset. Any failure, including a failure to get
			// the key, gives the same generic message.
			byte[] ciphertext = CryptoUtils.encryptRsa(data.getBytes(), CertStore.getRegManPublicKey(), true);
			String result = CryptoUtils.encodeBase64(ciphertext);
			callback.success(result);
		} catch (Exception e) {
			callback.error("unable to encrypt with RSA");
		}

	}

	/**
	 * RSA-encrypts the given data with the user public key
	 * @param data		the data to encrypt
	 * @param callback	receives the base64 ciphertext or an error
	 */
	public final void encryptUpdatedCredentials(String data,  final CallbackContext callback) {

		try {
			byte[] ciphertext = CryptoUtils.encryptRsa(data.getBytes(), CertStore.getUserPublicKey(), true);
			String result = CryptoUtils.encodeBase64(ciphertext);
			callback.success(result);
		} catch (Exception e) {
			callback.error("unable to encrypt with RSA");
		}
	}

	/**
	 * Receives a string and returns the base64 encoded hash of that string
	 * @param data		the string to hash
	 * @param callback	receives the hash
	 */
	public final void generateHash(String data, CallbackContext callback) {
		// Generate a hash of the data
		byte[] hash = CryptoUtils.hash(data.getBytes());
		// SHA-512 always yields a 64-byte digest, whatever the input length.
		callback.success(CryptoUtils.encodeBase64(hash));
	}

	/**
	 * Generates a new AES key in the Android key store
	 * @param alias		the key store alias of the new key
	 */
	public final SecretKey generateAesKey(String alias) {

		try {
			// The key is generated inside AndroidKeyStore. Randomised encryption is switched off
			// because encryptAdhocAes supplies its own IV, which the key store would otherwise
			// reject for encryption.
			KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

			keyGen.init(new KeyGenParameterSpec.Builder(alias,
							KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
							.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
							.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
							.setRandomizedEncryptionRequired(false)
							.build());
			return keyGen.generateKey();
		} catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
			// Null tells getAesKey's caller that no key could be made.
			return null;
		}
	}

	/**
	 * Loads the AES key from the Android key store, restoring a wrapped key or generating
	 * a new one when it is not there. Returns null if the key store fails.
	 */
	public final SecretKey getAesKey(String alias) {

		// Lookup order: an existing key wins, then a wrapped key in preferences, then a newly
		// generated one. The wrapper prefix must match the one in restoreWrappedKey.
		final String wrapperAlias = "RSA_WRAPPER_KEY_" + alias;

		try {

			KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
			// AndroidKeyStore must be loaded before any alias lookup.
			ks.load(null);
			if (ks.containsAlias(alias)) {
				return (SecretKey) ks.getKey(alias, null);
			} else if (ks.containsAlias(wrapperAlias)) {
				// If the wrapper alias exists but the preferences entry is missing, this returns
				// null rather than generating a new key.
				return restoreWrappedKey(alias, ks);
			} else {
				return generateAesKey(alias);
			}

		} catch (KeyStoreException | IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException e) {
		}

		return null;
	}

	/**
	 * Restores a key persisted in shared preferences. Decrypts the raw encrypted string using
	 * the RSA wrapping key, builds a key from the raw bytes and stores it in the key store.
	 * Finally deletes the old encrypted key so it is not restored again.
	 */
	public final SecretKey restoreWrappedKey(String alias, KeyStore ks) {

		// Both names must match those used when the key was wrapped and stored.
		final String encKeyAlias = "ENCRYPTED_AES_KEY_" + alias;
		final String wrapperAlias = "RSA_WRAPPER_KEY_" + alias;
		final Context context = cordova.getActivity();

		try {

			SharedPreferences settings = context.getSharedPreferences(keyPrefsName, Context.MODE_PRIVATE);

			String strRawBytes  = settings.getString(encKeyAlias, null);
			if (strRawBytes != null) {

				byte []encrypted = Base64.decode(strRawBytes, Base64.DEFAULT);
				KeyStore entry = ks;
				SecretKey key;

				byte []decrypted = decryptWithRsaKey(encrypted, entry, wrapperAlias);
				// The AES key size follows the decrypted length: 16, 24 or 32 bytes give AES-128,
				// 192 or 256.
				key = new SecretKeySpec(decrypted, 0, decrypted.length, "AES");
				// Store the restored key in the key store
				ks.setEntry(alias, new KeyStore.SecretKeyEntry(key), new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
						.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
						.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
						.setRandomizedEncryptionRequired(false)
						.build());

				// Remove the old key
				SharedPreferences.Editor editor = settings.edit();
				// The preferences entry is removed only after setEntry succeeded. If anything
				// above throws, it stays, so a later call tries the restore again.
				editor.remove(encKeyAlias);
				editor.commit();

				return key;
			}
		} catch (Exception e) {
		}

		// Null covers both an absent preferences entry and any failure during restore.
		return null;
	}

	/**
	 * The data must be a single PKCS#1 block sized to the RSA key, for example 256 bytes for a
	 * 2048-bit key. A missing alias makes getEntry return null, so getPrivateKey throws.
	 */
	public final byte[] decryptWithRsaKey(byte[] encryptedData, KeyStore ks, String alias) throws Exception {

		KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)ks.getEntry(alias, null);
		Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

		CipherInputStream cipherInputStream = new CipherInputStream(
				new ByteArrayInputStream(encryptedData), output);
		ArrayList<Byte> values = new ArrayList();
		int nextByte;
		// read returns 0 to 255, or -1 at the end. Casting back to byte restores the signed value,
		// for example 200 becomes -56.
		while ((nextByte = cipherInputStream.read()) != -1) {
			values.add((byte) nextByte);
		}

		byte[] bytes = new byte[values.size()];
		for(int i = 0; i < bytes.length; i++) {
			bytes[i] = values.get(i);
		}

		return bytes;
	}

	/**
	 * Encrypt the given data using the adhoc aes key
	 * @param plaintext the data to be encrypted
	 * @param callback cordova success/error callback
	 */
	public final void encryptAdhocAes(String plaintext, CallbackContext callback) {

		try {
			SecureRandom secureRandom = new SecureRandom();
			// A fresh 16-byte IV, one AES block, is drawn for every call.
			byte[] IV = new byte[16];
			secureRandom.nextBytes(IV);

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(IV);
			cipher.init(Cipher.ENCRYPT_MODE, getAesKey(adhocKeyAlias), ivParameterSpec);
			byte[] data = cipher.doFinal(plaintext.getBytes());

			// Output layout is the IV followed by the ciphertext. A 5-byte plaintext pads to 16
			// bytes, giving 32 bytes before Base64.
			ByteBuffer messageBuffer = ByteBuffer.allocate(16 + data.length);
			messageBuffer.put(IV);
			messageBuffer.put(data);

			callback.success(CryptoUtils.encodeBase64(messageBuffer.array()));
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
			callback.error("Unable to encrypt with EAS");
		}
	}

	/**
	 * Decrypt the given data using the adhoc aes key
	 * @param messageString the data to be decrypted as a base 64 string (containing IV at the start)
	 * @param callback cordova success/error callback
	 */
	public final void decryptAdhocAes(String messageString, CallbackContext callback) {
		try {
			byte[] data = CryptoUtils.decodeBase64(messageString);

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			// The first 16 bytes are the IV written by encryptAdhocAes, and the rest is
			// ciphertext.
			IvParameterSpec ivParameterSpec = new IvParameterSpec(data, 0, 16);
			cipher.init(Cipher.DECRYPT_MODE, getAesKey(adhocKeyAlias), ivParameterSpec);
			byte [] plainText = cipher.doFinal(data, 16, data.length - 16);

			// Decoding with the default charset mirrors the getBytes call used when encrypting.
			callback.success(new String(plainText));
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
			callback.error("Unable to decrypt with EAS");
		}
	}

}
