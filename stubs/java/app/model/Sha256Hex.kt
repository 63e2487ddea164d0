// Stand-in for the device-risk SDK's text hash helper: the SHA-256 of the UTF-8 text, as lower-case
// hex (app/model/ByteCodec.kt's toHex).
package app.model

fun String.sha256Hex(): String = sha256Bytes().toHex()
