package app.auth3;

import java.io.ByteArrayOutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import logging.Logger;

import app.util3.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds an AES encrypted data block together with the RSA encrypted AES key and IV used for it.
 */
public final class WrappedKeys {
    public final String rsaKey;
    public final String aesKey;

    /**
     * Argument order is AES block first, then RSA block, the reverse of the field declarations.
     */
    public WrappedKeys(final String aesKey, final String rsaKey) {
        super();
        this.aesKey = aesKey;
        this.rsaKey = rsaKey;

    }

    /**
     * Encrypt data passed as argument with the RegMan public key
     *
     * @return Base64 encrypted data {@link String} else null
     */
    public static String encryptWithRegManKey(final String dataToEncrypt) {
        // Any failure is logged and null is returned, including a null argument, since the
        // NullPointerException is caught too.
        String encryptedData = null;

        try {
            // getBytes() without a charset uses the platform default encoding.
            encryptedData = CryptoUtils.encodeBase64(CryptoUtils.encryptRsa(dataToEncrypt.getBytes(), CertStore.getRegManPublicKey(), true));
        } catch (final Exception ex) {
            Logger.error(ex, "Error during creating encrypted blocks with RegMan key.");
        }
        return encryptedData;
    }

    /**
     * AES key and IV are used to encrypt the data and then AES key and IV are encrypted
     * with the given public key.
     *
     * @param plainCardDataBuffer the plain data
     * @return the key blocks, or null on failure
     */
    public static WrappedKeys createKeyBlocks(final byte[] plainCardDataBuffer, final PublicKey publicKey) {
        // Stays null if any step throws, so callers must check for null.
        WrappedKeys keyBlockPair = null;
        byte[] aesEncryptedCards;
        try {
            final SecretKey aesKey = WrappedKeys.generateAesKey();
            final IvParameterSpec iv = WrappedKeys.generateIv();
            aesEncryptedCards = CryptoUtils.encryptAes(plainCardDataBuffer, aesKey, iv);
            final String aesBlock = CryptoUtils.encodeBase64(aesEncryptedCards);
            /*
             * The RSA block encrypts the AES key bytes followed by the IV bytes
             */
            final ByteArrayOutputStream outBuf = new ByteArrayOutputStream();
            // The key is written before the IV, giving 32 + 16 = 48 bytes, so the receiver splits
            // at byte 32. Swapping these writes breaks decryption on the other side.
            outBuf.write(aesKey.getEncoded());
            outBuf.write(iv.getIV());
            final String rsaBlock = CryptoUtils.encodeBase64(CryptoUtils.encryptRsa(outBuf.toByteArray(), publicKey, false));
            keyBlockPair = new WrappedKeys(aesBlock, rsaBlock);
        } catch (final Exception ex) {
            Logger.error(ex, "Error during creating encrypted blocks.");
        }

        return keyBlockPair;
    }

    /**
     * @return the IV parameter spec from 16 random bytes
     * @throws NoSuchAlgorithmException when the algorithm is missing in the system
     */
    public static IvParameterSpec generateIv() throws NoSuchAlgorithmException {
        // 16 bytes matches the AES block size that an IV must have.
        final byte[] characters = new SecureRandom().generateSeed(16);

        return new IvParameterSpec(characters);
    }

    /**
     * @return a new 256-bit AES key
     */
    public static SecretKey generateAesKey() throws NoSuchAlgorithmException {
        final KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        // 256 bits gives a 32-byte key from getEncoded(), which sets the split point in the RSA
        // block.
        keyGen.init(256);
        final SecretKey secKey = keyGen.generateKey();
        return secKey;
    }

    /** createKeyBlocks under the name that the Kotlin callers use; null on failure as there. */
    public static WrappedKeys create(final byte[] plainData, final PublicKey publicKey) {
        return createKeyBlocks(plainData, publicKey);
    }

    /** The AES block, read as aesEncryptedBlock by the callers that build request models. */
    public String getAesEncryptedBlock() {
        return this.aesKey;
    }

    /** The RSA block, read as rsaEncryptedBlock by the callers that build request models. */
    public String getRsaEncryptedBlock() {
        return this.rsaKey;
    }

    /**
     * @return the aesKeyBlock
     */
    public String getAesKey() {
        return this.aesKey;
    }


    /**
     * @return the rsaKeyBlock
     */
    public String getRsaKey() {
        return this.rsaKey;
    }

    /**
     * Export WrappedKeys object properties to json object
     *
     * @throws JSONException if json error thrown
     */
    public JSONObject toJson() throws JSONException {
        final JSONObject cardDataToSend = new JSONObject();
        // The receiving side reads these under the keys "rsa" and "aes".
        cardDataToSend.put("rsa", getRsaKey());
        cardDataToSend.put("aes", getAesKey());
        return cardDataToSend;
    }
}
