package app.x500

import org.bouncycastle.asn1.x500.RDN
import org.bouncycastle.asn1.x500.X500Name
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StandardX500NameMatcherTest {

    private val matcher = object : StandardX500NameMatcher() {}

    @Test
    fun twoEmptyNames_match() {
        assertTrue(matcher.match(X500Name(arrayOf<RDN>()), X500Name(arrayOf<RDN>())))
        assertTrue(matcher.match(X500Name("CN=Bank,O=Example"), X500Name("O=Example,CN=Bank")))
        assertFalse(matcher.match(X500Name(arrayOf<RDN>()), X500Name("CN=Bank")))
    }
}
