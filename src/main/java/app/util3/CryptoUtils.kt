/*
 * Stateless helpers for Base64, message digests, AES-CBC and RSA encryption, HMAC-SHA512, secure
 * random values and SHA512withRSA signature checks. Every Base64 path ends in the two extension
 * functions, so encoding and decoding both use NO_WRAP with no line breaks. Each call creates its
 * own MessageDigest, Cipher, Mac or Signature, so no such object is shared between calls. The
 * string-hash helpers chain hash into Base64 encoding, with SHA-512 as the default algorithm.
 */
package app.util3

import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.util.UUID
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtils {

    /** The object itself, for callers that reach it through an instance. */
    val instance: CryptoUtils
        get() = this

    /**
     * Malformed Base64 makes Android's decoder throw IllegalArgumentException rather than return
     * partial bytes.
     */
    @JvmStatic
    fun decodeBase64(str: String) =
        str.decodeBase64Bytes()

    /** decodeBase64, under the name some callers use. */
    @JvmName("decodeBase64BytesOf")
    fun decodeBase64Bytes(str: String): ByteArray = str.decodeBase64Bytes()

    /** encodeBase64, under the name some callers use. */
    @JvmName("encodeBase64StringOf")
    fun encodeBase64String(byteArr: ByteArray): String = byteArr.encodeBase64String()

    @JvmStatic
    fun encodeBase64(byteArr: ByteArray): String =
        byteArr.encodeBase64String()

    /**
     * Either argument null, including both, gives false; otherwise lengths and every byte must
     * match.
     */
    @JvmStatic
    fun bytesEqual(data1: ByteArray?, data2: ByteArray?): Boolean {
        return if (data1 == null || data2 == null) {
            false
        } else {
            data1.contentEquals(data2)
        }
    }

    /**
     * An unknown algorithm name throws NoSuchAlgorithmException; JvmOverloads adds a Java overload
     * taking only the data.
     */
    @JvmStatic
    @JvmOverloads
    fun hash(dataToHash: ByteArray, algorithm: String = "SHA-512"): ByteArray {
        val messageDigest = MessageDigest.getInstance(algorithm)
        messageDigest.update(dataToHash)
        return messageDigest.digest()
    }

    /** hash with the default algorithm, under the name some callers use. */
    @JvmStatic
    fun hashWithDefault(dataToHash: ByteArray): ByteArray = hash(dataToHash)

    /** The default hash of the string's UTF-8 bytes, Base64-encoded, as request hashes are sent. */
    @JvmStatic
    fun hashStringWithDefault(dataToHash: String): String =
        encodeBase64String(hash(dataToHash.toByteArray(Charsets.UTF_8)))

    /** hashStringWithDefault under the name some callers use. */
    @JvmStatic
    fun hashString(dataToHash: String): String = hashStringWithDefault(dataToHash)

    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * PKCS7 padding always adds 1 to 16 bytes, so output is the data length rounded up to the next
     * 16-byte block: 20 bytes give 32, and 16 also give 32.
     */
    fun encryptAes(data: ByteArray, aesKey: SecretKey, aesIV: IvParameterSpec): ByteArray {
        val aesCipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        aesCipher.init(Cipher.ENCRYPT_MODE, aesKey, aesIV)
        return aesCipher.doFinal(data)
    }

    @JvmStatic
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptRsa(data: ByteArray, publicKey: PublicKey, oaepPadding: Boolean): ByteArray {
        val rsaCipher = Cipher.getInstance(
            if (oaepPadding) {
                "RSA/None/OAEPPadding"
            } else {
                "RSA/None/PKCS1Padding"
            }
        )
        // Randomness feeds the padding, so the same input encrypts differently each call; with
        // PKCS1 a 2048-bit key takes at most 245 bytes.
        rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey, SecureRandom())
        return rsaCipher.doFinal(data)
    }

    @JvmStatic
    fun hmacSha512(
        input: ByteArray,
        key: ByteArray
    ): String {
        val mac = Mac.getInstance("HmacSHA512")
        // The key is wrapped under the Mac's own algorithm name; the 64-byte result becomes 128
        // lowercase hex characters.
        mac.init(SecretKeySpec(key, mac.algorithm))
        val macData = mac.doFinal(input)
        return toHexString(macData)
    }

    @JvmStatic
    fun generateUuid() =
        UUID.randomUUID().toString()

    @JvmStatic
    fun randomBytes(byteLength: Int): ByteArray {
        // A negative byteLength throws when the array is allocated.
        val rand = SecureRandom()
        val randomBytes = ByteArray(byteLength)
        rand.nextBytes(randomBytes)
        return randomBytes
    }

    @JvmStatic
    fun verifySignature(
         key: PublicKey,
         data: String?,
         signature: String?): Boolean {
        return if (data == null || signature == null) {
            false
        } else {
            val sig = Signature.getInstance("SHA512withRSA")
            sig.initVerify(key)
            // data is checked as UTF-8 bytes, while signature is Base64 text; malformed Base64
            // throws instead of returning false.
            sig.update(data.toByteArray())
            sig.verify(signature.decodeBase64Bytes())
        }
    }

    /**
     * Null gives an empty string; each byte, signed or not, becomes two lowercase hex digits, so
     * -1 gives ff.
     */
    fun toHexString(byteArr: ByteArray?): String {
        val result = StringBuilder()
        byteArr?.forEach {
            result.append(String.format("%02x", it))
        }
        return result.toString()
    }

    fun String.decodeBase64Bytes(): ByteArray =
        Base64.decode(this, Base64.NO_WRAP)

    /**
     * Gives the same Base64 digest as hashStringWithDefault when algorithm is left as SHA-512, but
     * the algorithm can be changed.
     */
    fun String.hashString(
        algorithm: String = "SHA-512"
    ) = encodeBase64(
        hash(
            toByteArray(),
            algorithm
        )
    )

    fun ByteArray.encodeBase64String(): String =
        Base64.encodeToString(this, Base64.NO_WRAP)
}
