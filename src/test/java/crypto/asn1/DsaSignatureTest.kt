package crypto.asn1

import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class DsaSignatureTest {

    @Test
    fun aSignatureEncodedAsDerIsReadBackWithTheSameRAndS() {
        val r = BigInteger("123456789012345678901234567890")
        val s = BigInteger("987654321098765432109876543210")

        val encoded = DsaSignature(r, s).getEncoded("DER")
        val decoded = DsaSignature.getInstance(encoded)

        assertEquals(r, decoded.rValue.value)
        assertEquals(s, decoded.sValue.value)
        // SEQUENCE of two INTEGERs.
        assertEquals(0x30, encoded[0].toInt())
    }

    @Test
    fun getInstance_keepsASignatureAndPassesNullThrough() {
        val signature = DsaSignature(BigInteger.ONE, BigInteger.TEN)

        assertSame(signature, DsaSignature.getInstance(signature))
        assertNull(DsaSignature.getInstance(null))
    }

    @Test
    fun theOidTablesJoinTheirParts() {
        assertEquals("1.3.14.3.2.26", OidConstants.oidI.id)
        assertEquals("1.3.14.7.2.1.1", OidConstants.oidL.id)
    }
}
