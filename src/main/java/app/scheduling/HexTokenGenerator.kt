/*
 * Builds a random lowercase hex token from SecureRandom bytes, two characters per byte.
 */
package app.scheduling

import java.security.SecureRandom

object HexTokenGenerator {
    @JvmStatic
    fun randomHex(byteAmount: Int): String {
        val randomBytes = ByteArray(byteAmount)
        SecureRandom().nextBytes(randomBytes)
        // Convert each byte to hex
        val sb = StringBuilder()
        repeat(byteAmount) { index ->
            val b = randomBytes[index]
            // Masking maps the byte to 0..255, so byte -1 gives "ff", and 0x0A gives "a", which is
            // padded to "0a".
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length == 1) {
                // Pad leading zero
                sb.append('0')
            }
            sb.append(hex)
        }
        return sb.toString()
    }
}
