/*
 * Creates CipherWrapper instances that are already initialized. It passes the transformation,
 * mode, key and optional parameters to init2 and returns the wrapper ready for use.
 */
package app.crypto3

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.NoSuchPaddingException

class CipherFactory {
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * No parameter spec is given, so init2 uses the two-argument Cipher.init.
     */
    fun createCipher(transformation: String, opmode: Int, key: Key?): CipherWrapper {
        return CipherWrapper(transformation, opmode, key).init2()
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * A non-null params makes init2 call the three-argument Cipher.init. A null params behaves
     * like createCipher.
     */
    fun createCipherWithParams(
        transformation: String,
        opmode: Int,
        key: Key?,
        params: AlgorithmParameterSpec?
    ): CipherWrapper {
        return CipherWrapper(
            transformation,
            opmode,
            key,
            params
        ).init2()
    }
}
