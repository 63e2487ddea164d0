package ch;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * BouncyCastle's ASN1Integer under its short names: n reads one, o is its value.
 */
public class l extends ASN1Integer implements e {
    public l(BigInteger value) {
        super(value);
    }

    public static l n(Object obj) {
        return new l(ASN1Integer.getInstance(obj).getValue());
    }

    public BigInteger o() {
        return getValue();
    }
}
