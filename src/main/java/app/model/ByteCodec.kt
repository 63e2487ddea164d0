/*
 * Extension helpers encode bytes as single-line Base64, hash them with SHA-256, or render them as
 * lowercase hex.
 */
package app.model

import android.util.Base64
import java.security.MessageDigest

fun ByteArray.toBase64(): String =
    Base64.encodeToString(this, Base64.NO_WRAP)

fun ByteArray.sha256(): ByteArray =
    MessageDigest.getInstance("SHA-256").digest(this)

/**
 * Masking with 0xFF keeps negative bytes positive, and padStart keeps two digits, so 0x0A becomes
 * "0a".
 */
fun ByteArray.toHex(): String =
    joinToString("") { (it.toInt() and 0xFF).toString(16).padStart(2, '0') }
