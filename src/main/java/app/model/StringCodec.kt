/*
 * String and byte helpers: Base64 without line breaks through android.util.Base64, SHA-256 digests
 * of UTF-8 text, and stripping of control characters.
 */
package app.model

import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest

// ORs each character code with the repeating pattern and joins the results as characters.
fun xorWithPattern(x: String?, pattern: IntArray): String? =
    x?.mapIndexed { index, digit -> digit.code or pattern[index % pattern.size] }?.joinToString { it.toChar().toString() }

fun String.decodeBase64(): ByteArray =
    Base64.decode(
        this,
        Base64.NO_WRAP
    )

fun String.encodeBase64(): String =
    Base64.encodeToString(
        toByteArray(Charsets.UTF_8),
        Base64.NO_WRAP
    )

fun String.sha256Bytes(): ByteArray = MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))

fun String.sha256Base64(): String = ByteCodec.toBase64(sha256Bytes())

/**
 * A null input is hashed as the text "null", so it gives the same hex digest as the string "null".
 */
fun hashToHex(str: String?): String =
    ByteCodec.toHex(
        MessageDigest.getInstance("SHA-256").digest(
            (str ?: "null").toByteArray(Charset.forName("UTF-8"))
        )
    )

/**
 * Removes characters in U+0000–U+001F and U+007F–U+009F, tabs and newlines included.
 */
fun String.stripControlChars(): String = filterNot { it.isISOControl() }
