package app.x500;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.style.IETFUtils;

import java.io.IOException;

/**
 * The X.500 value helpers that StandardX500NameMatcher uses, handed on to BouncyCastle's IETFUtils.
 */
public final class X500NameConverter {
    private X500NameConverter() {
    }

    /** The value encoded in hex in str, from offset on (after the leading '#'). */
    public static ASN1Encodable valueFromHex(String str, int offset) throws IOException {
        return IETFUtils.valueFromHexString(str, offset);
    }

    /** The value as a canonical string: lower case, with its spaces collapsed. */
    public static String toCanonicalForm(ASN1Encodable value) {
        return IETFUtils.canonicalString(value);
    }

    public static boolean rdnsEqual(RDN first, RDN second) {
        return IETFUtils.rDNAreEqual(first, second);
    }
}
