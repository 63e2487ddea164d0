/*
 * Wraps a javax.crypto.Cipher with the transformation, mode, key and optional parameter spec that
 * configure it. init2 creates the cipher and initializes it. The stream factories, doFinal and iv
 * all use that one shared cipher, so init2 must run before any of them.
 */
package app.crypto3

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * cipher is lateinit and is set only by init2. Reading iv or calling the stream or doFinal
 * methods before init2 throws UninitializedPropertyAccessException.
 */
class CipherWrapper(
    var transformation: String,
    var opmode: Int,
    var key: Key?,
    private var params: AlgorithmParameterSpec? = null
) {
    lateinit var cipher: Cipher
    val iv: ByteArray
        get() = cipher.iv

    /**
     * The argument is Base64-decoded with DEFAULT flags, and the bytes are streamed through the
     * cipher in whatever mode it was initialized with.
     */
    fun createInputStream(encryptedKey: String): CipherInputStream {
        return CipherInputStream(
            ByteArrayInputStream(
                Base64.decode(
                    encryptedKey,
                    Base64.DEFAULT
                )
            ), cipher
        )
    }

    /**
     * Bytes written to the returned stream pass through the cipher into the given buffer. The
     * final block is flushed when the stream is closed.
     */
    fun createOutputStream(byteArrayOutputStream: ByteArrayOutputStream): CipherOutputStream {
        return CipherOutputStream(byteArrayOutputStream, cipher)
    }

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun doFinal(data: ByteArray?): ByteArray {
        return cipher.doFinal(data)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * The Cipher is created only on the first call. Later calls re-initialize the same instance
     * with the current transformation-independent fields opmode, key and params, which may have
     * been changed through their setters. The wrapper is returned for chaining.
     */
    fun init2(): CipherWrapper {
        if (!this::cipher.isInitialized) {
            cipher = Cipher.getInstance(transformation)
        }
        params?.let {
            cipher.init(opmode, key, it)
        } ?: run {
            cipher.init(opmode, key)
        }
        return this

    }
}
