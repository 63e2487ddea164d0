package crypto.field

import org.junit.Assert.assertEquals
import org.junit.Test

class FieldElementOpsTest {

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }

    @Test
    fun convert_givesTheX25519PublicKeyOfAPrivateScalar() {
        // RFC 7748, section 6.1: Alice's private key and the public key it gives.
        val privateKey = hex("77076d0a7318a57d3c16c17251b26645df4c2f87ebc0992ab177fba51db92c2a")
        val out = ByteArray(32)

        FieldElementOps.convert(privateKey, 0, out, 0)

        assertEquals("8520f0098930a754748b7ddcb43ef75a0dbf3a0d26381af4eba4a98eaa9b4e6a", out.toHex())
    }

    @Test
    fun convert_readsAndWritesAtTheGivenOffsets() {
        val privateKey = hex("5dab087e624a8a4b79e17f8b83800ee66f3bb1292618b6fd1c2f8b27ff88e0eb")
        val input = ByteArray(40).also { privateKey.copyInto(it, 5) }
        val out = ByteArray(40)

        FieldElementOps.convertBytes(input, 5, out, 3)

        // RFC 7748, section 6.1: Bob's public key.
        assertEquals("de9edb7d7b7dc1b4d35b61c2ece435373f8343c85b78674dadfc7e146f882b4f", out.copyOfRange(3, 35).toHex())
    }
}
