// Stand-in for the device-risk SDK's byte helpers under the facade name its code calls them by
// (ByteCodec.toBase64(bytes) ...): each hands on to the helpers of app/model/ByteCodec.kt.
package app.model

import java.security.MessageDigest

object ByteCodec {
    @JvmStatic
    fun toBase64(bytes: ByteArray): String = bytes.toBase64()

    /** The same Base64 text, under the name the migration and app-digest code use. */
    @JvmStatic
    fun encode(bytes: ByteArray): String = bytes.toBase64()

    @JvmStatic
    fun sha256(bytes: ByteArray): ByteArray = bytes.sha256()

    /** The SHA-256 digest, under the name the app-digest code uses. */
    @JvmStatic
    fun digest(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

    @JvmStatic
    fun toHex(bytes: ByteArray): String = bytes.toHex()
}
