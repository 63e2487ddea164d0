package ch;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEROctetString;

/**
 * BouncyCastle's ASN1OctetString under its short names: n reads one, o is its octets.
 */
public class p extends DEROctetString implements e {
    public p(byte[] octets) {
        super(octets);
    }

    public static p n(Object obj) {
        return new p(ASN1OctetString.getInstance(obj).getOctets());
    }

    public byte[] o() {
        return getOctets();
    }
}
