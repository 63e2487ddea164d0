/*
 * Implements CryptoStore on top of a KeyStore saved in the app's files directory. The store holds
 * one RSA-2048 key pair under a fixed alias, and per-alias AES-256 keys embedded in certificate
 * entries. generateKeyPair must run before hashData, hashSha or getPublicKey2, because those read
 * the RSA entry and throw without it. encryptWithAlias and decryptWithAlias need the entry that
 * clearAlias creates for their alias. The other methods use keys the caller supplies: RSA-OAEP
 * encryption to, or RSA-PSS verification against, X.509-encoded public keys, and AES-GCM with a
 * fresh key (wrapResult) or a given key (encryptWithKey).
 */
package app.model

import android.content.Context
import android.util.Base64

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.RSAKeyGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Calendar

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

class KeystoreCrypto(val context: Context) : CryptoStore {
    val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
    /**
     * One SecureRandom supplies the GCM IVs through nextByte and also seeds the AES key generator
     * in wrapResult.
     */
    val random = SecureRandom()

    init {
        val path = context.filesDir.path + "/keystore.jks"
        val file = File(path)
        // A missing file yields an empty keystore. Otherwise the saved store is loaded with a null
        // password, matching the null password that saveKeyStore stores with.
        if (!file.exists()) {
            keyStore.load(null)
        } else {
            FileInputStream(file).use { keyStore.load(it, null) }
        }
    }

    override fun reset() {
        // Removes only the RSA pair and leaves the AES alias entries in place; the deletion is not
        // written to the file here.
        if (keyStore.containsAlias(keyAlias)) keyStore.deleteEntry(keyAlias)
    }

    // PRNG
    private fun nextByte(size: Int): ByteArray = ByteArray(size).also { random.nextBytes(it) }

    /**
     * Overwrites the whole keystore file with every entry in ks, at the same path the constructor
     * reads.
     */
    fun saveKeyStore(context: Context, ks: KeyStore) {
        val path = context.filesDir.path + "/keystore.jks"
        FileOutputStream(path).use { ks.store(it, null) }
    }

    @Synchronized
    override fun deleteKey(alias: String) {
        keyStore.deleteEntry(alias)
    }

    @Synchronized
    override fun generateKeyPair() {
        val gen = KeyPairGenerator.getInstance("RSA")
        // Uses a 2048-bit modulus with public exponent F4 (65537). With this key size, every
        // signature and every OAEP ciphertext is 256 bytes.
        gen.initialize(RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
        val keyPair: KeyPair = gen.generateKeyPair()

        val valid_from = Calendar.getInstance()
        // Validity runs from 26 hours before now to 100 years after, so the certificate is already
        // valid when it is stored.
        valid_from.add(Calendar.HOUR_OF_DAY, -26)

        val valid_to = Calendar.getInstance()
        valid_to.add(Calendar.YEAR, 100)

        val contentSigner = JcaContentSignerBuilder("SHA256WithRSAEncryption").build(keyPair.private)
        val x500name = X500Name("CN=Subject")
        // Wraps the new public key in a certificate with serial 1, signed by its own private key;
        // setKeyEntry needs a certificate chain to store a private key.
        val certificateHolder = JcaX509v3CertificateBuilder(
            x500name,
            BigInteger.ONE,
            valid_from.time,
            valid_to.time,
            X500Name("CN=CA"), keyPair.public
        ).build(contentSigner)

        val certificate = JcaX509CertificateConverter().getCertificate(certificateHolder)
        keyStore.setKeyEntry(keyAlias, keyPair.private, null, arrayOf(certificate))
        // This method and clearAlias write the file.
        saveKeyStore(context, keyStore)

        // Reads both halves back; each call throws IllegalArgumentException if the entry is
        // missing under keyAlias, and the returned values are discarded.
        privateKey()
        getPublicKey2()
    }

    @Synchronized
    override fun wrapResult(data: ByteArray): EncryptedPayload {
        // Each call makes a new 256-bit AES key and a 12-byte IV. GCM with a 128-bit tag appends
        // 16 bytes, so 50 bytes of data give 66 bytes of finalData. encryptWithKey reverses this
        // when given the same key and iv.
        val keygen = KeyGenerator.getInstance("AES")
        keygen.init(256, random)

        val key = keygen.generateKey()
        val cipherDefault = Cipher.getInstance("AES/GCM/NoPadding")
        val iv = nextByte(12)
        cipherDefault.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))

        val finalData = cipherDefault.doFinal(data)
        return EncryptedPayload(iv, key, finalData)
    }

    @Synchronized
    override fun hashData(data: ByteArray): ByteArray {
        // Throws if generateKeyPair has not stored the RSA key; with the 2048-bit key the
        // signature is 256 bytes.
        val key = privateKey()
        // Uses PSS padding, as verifyMac and verifySignature do.
        val signature = Signature.getInstance("SHA256WithRSA/PSS", BouncyCastleProvider())
        signature.initSign(key)
        signature.update(data)
        return signature.sign()
    }

    @Synchronized
    override fun hashSha(data: ByteArray): ByteArray {
        val key = privateKey()
        // Decrypts RSA-OAEP (SHA-1, MGF1-SHA1) with the private key. These are the same parameters
        // sign uses to encrypt, so sign's output under this pair's public key decrypts here.
        val cipher = Cipher.getInstance("RSA/NONE/OAEPPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT))
        return cipher.doFinal(data)
    }

    @Synchronized
    override fun encryptWithAlias(alias: String, data: ByteArray): ByteArray {
        // Needs a certificate entry under alias, as clearAlias creates; a missing alias gives
        // null, which aesKeyFromCertificate cannot accept.
        val cert = keyStore.getCertificate(alias)
        val key = aesKeyFromCertificate(cert)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val iv = nextByte(12)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))

        // The output is the IV, then the ciphertext with its 16-byte tag: 100 bytes of data give
        // 12 + 116 = 128 bytes, the layout that decryptWithAlias splits.
        val ivAndCipherText = ByteArray(12 + cipher.getOutputSize(data.size))
        System.arraycopy(iv, 0, ivAndCipherText, 0, 12)
        cipher.doFinal(data, 0, data.size, ivAndCipherText, 12)

        return ivAndCipherText
    }

    @Synchronized
    override fun verifyMac(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean {
        val signature = Signature.getInstance("SHA256WithRSA/PSS", BouncyCastleProvider())
        // Malformed key bytes throw from publicKeyFromBytes instead of returning false, while a
        // signature that does not match returns false.
        signature.initVerify(publicKeyFromBytes(publicKeyBytes))
        signature.update(data)
        return signature.verify(signatureBytes)
    }

    // DECRYPT SIDE
    @Synchronized
    override fun encryptWithKey(secretKey: SecretKey, iv: ByteArray, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // Runs GCM in decrypt mode. doFinal checks the tag and throws AEADBadTagException if the
        // key, iv or data differ from those wrapResult used.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))

        return cipher.doFinal(data)
    }

    // Encrypts data with RSA-OAEP under the given X.509-encoded public key
    @Synchronized
    override fun sign(publicKeyBytes: ByteArray, data: ByteArray): ByteArray {
        val pubKeySpec = X509EncodedKeySpec(publicKeyBytes)
        val pubKey = KeyFactory.getInstance("RSA").generatePublic(pubKeySpec)
        // For a 2048-bit key with SHA-1 OAEP, data may be at most 256 - 2*20 - 2 = 214 bytes, and
        // the result is 256 bytes.
        val cipher = Cipher.getInstance("RSA/NONE/OAEPPadding")
        cipher.init(Cipher.ENCRYPT_MODE, pubKey, OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT))

        val combined = cipher.doFinal(data)
        return combined
    }

    fun publicKeyFromBytes(seed: ByteArray): PublicKey {
        // Expects DER SubjectPublicKeyInfo bytes, such as PublicKey.encoded gives for RSA keys;
        // other input throws InvalidKeySpecException.
        val pubKeySpec = X509EncodedKeySpec(seed)
        return KeyFactory.getInstance("RSA").generatePublic(pubKeySpec)
    }

    // Hides the AES key, padded with zero bytes, inside a certificate template and stores it under the alias
    fun storeAesKey(alias: String, secretKey: SecretKey) {
        // A 32-byte key plus 28 zero bytes makes 60 bytes, which encode to 80 base64 characters
        // with no padding. aesKeyFromCertificate drops the same 28 bytes.
        val body = Base64.encode(secretKey.encoded + ByteArray(28), Base64.NO_PADDING or Base64.NO_WRAP)
        ByteArrayOutputStream().use { baos ->
            baos.write(pemHeader)
            baos.write(body)
            baos.write(pemFooter)

            // Parses the joined header, body and footer as an X.509 certificate and stores it as a
            // certificate entry. In this class, clearAlias writes it to disk right after this
            // call.
            val certFactory = CertificateFactory.getInstance("X.509")
            val cert = ByteArrayInputStream(baos.toByteArray()).use {
                certFactory.generateCertificate(it)
            }
            keyStore.setCertificateEntry(alias, cert)
        }
    }

    // Extracts the AES key hidden between the "XXX" markers of a stored certificate
    @Synchronized
    fun aesKeyFromCertificate(certificate: Certificate): SecretKey {
        // Re-encodes the certificate's DER bytes as line-wrapped base64, takes the text between
        // the first and second XXX markers and strips the newlines. Fewer than two pieces throws
        // ArrayIndexOutOfBoundsException.
        val encoded = Base64.encodeToString(certificate.encoded, Base64.DEFAULT).split("XXX").dropLastWhile { it.isEmpty() }.toTypedArray()[1].replace("\n", "")
        // Decoding the 80 characters gives 60 bytes, and dropping 28 leaves the 32-byte key.
        val keyBytes = StringCodec.decodeBase64(encoded).dropLast(28).toByteArray()

        return SecretKeySpec(keyBytes, "AES")
    }

    // DECRYPT SIDE
    @Synchronized
    override fun decryptWithAlias(
        alias: String,
        data: ByteArray
    ): ByteArray {
        val cert = keyStore.getCertificate(alias)
        val key = aesKeyFromCertificate(cert)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The first 12 bytes of data are the IV and the rest is ciphertext plus tag, as
        // encryptWithAlias writes; a wrong key or altered bytes throw at doFinal.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, data, 0, 12))

        return cipher.doFinal(data, 12, data.size - 12)
    }

    /**
     * The key was stored with a null password, so it is read with one; a missing entry throws
     * IllegalArgumentException.
     */
    private fun privateKey(): PrivateKey =
        (keyStore.getKey(keyAlias, null) ?: throw IllegalArgumentException("RSA key not found")) as PrivateKey

    public override fun getPublicKey2(): PublicKey = (keyStore.getCertificate(keyAlias)
        ?: throw IllegalArgumentException("RSA key not found")).publicKey

    // Creates and stores a new 256-bit AES key under the alias unless one already exists
    @Synchronized
    override fun clearAlias(alias: String) {
        // Any existing entry under alias, of any kind, is kept, so repeat calls neither replace
        // the key nor write the file.
        if (!keyStore.containsAlias(alias)) {
            val keygen = KeyGenerator.getInstance("AES")
            keygen.init(256)
            val key = keygen.generateKey()
            storeAesKey(alias, key)
            saveKeyStore(context, keyStore)
        }
    }

    @Synchronized
    public override fun verifySignature(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean {
        // Takes the same steps as verifyMac, but parses the key inline.
        val pubKeySpec = X509EncodedKeySpec(publicKeyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        val pubKey = keyFactory.generatePublic(pubKeySpec)
        // The server keys are signed RSA-PSS-SHA256 (their signatureType), as hashData signs.
        val verifier = Signature.getInstance("SHA256WithRSA/PSS", BouncyCastleProvider())

        verifier.initVerify(pubKey);
        verifier.update(data)
        return verifier.verify(signatureBytes);
    }

    companion object {
        /**
         * Fixed alias of the RSA entry, which generateKeyPair writes and reset, privateKey and
         * getPublicKey2 use.
         */
        private const val keyAlias = "SDK_RSA_KEYS"

        val UTF8: Charset = Charset.forName("UTF-8")

        /**
         * The header ends with the XXX marker and the footer begins with it, so the base64 key
         * body sits between the two markers that aesKeyFromCertificate splits on.
         */
        val pemHeader: ByteArray = "-----BEGIN CERTIFICATE-----\nMIICkjCCAfugAwIBAgIBADANBgkqhkiG9w0BAQIFADA7MQswCQYDVQQGEwJVUzEN\nMAsGA1UEChMESmF2YTEdMBsGA1UECxMUU3VuSlNTRSBUZXN0IFNlcml2Y2UwHhcN\nMTExMTE4MTExNDA0WhcNMzIxMDI4MTExNDA0WjA7MQswCQYDVQQGEwJVUzENMAsG\nA1UEChMESmF2YTEdMBsGA1UECxMUU3VuSlNTRSBUZXN0IFNlcml2Y2UwgZ8wDQYJ\nKoZIhvcNAQEBBQADgY0AMIGJAoGBAPGyB9tugUGgxtdeqe0qJEwf9x1Gy4BOi1yR\nwzDZY4H5LquvIfQ2V3J9X1MQENVsFvkvp65ZcFcy+ObOucXUUPFcd/iw2DVb5QXA\nffyeVqWD56GPi8Qe37wrJO3L6fBhN9oxp/BbdRLgjU81zx8qLEyPODhPMxV4OkcA\nSDwZTSxxAgMBAAGjgaUwgaIwHQYDVR0OBBYEFLOAtr/YrYj9H04EDLA0fd14jisF\nMGMGA1UdIwRcMFqAFLOAtr/YrYj9H04EDLA0fd14jisFoT+kPTA7MQswCQYDVQQG\nEwJVUzENMAsGA1UEChMESmF2YTEdMBsGA1UECxMUU3VuSlNTRSBUZXN0IFNlcml2\nY2WCAQAwDwYDVR0TAQH/BAUwAwEB/zALBgNVHQ8EBAMCAQYwDQYJKoZIhvcNAQEC\nBQADgYEAr8ExpXu/FTIRiMzPm0ubqwME4lniilwQUiEOD/4BQADgYEAr8ExpXu/F\nTIRiMzPmubZZZZZZZZZZZZZZXXX\n".toByteArray(UTF8)
        val pemFooter: ByteArray = "\nXXXRGvtM=\n-----END CERTIFICATE-----".toByteArray(UTF8)
    }

}
