package ch;

import org.bouncycastle.asn1.DEROctetString;

/**
 * BouncyCastle's DEROctetString under its short name.
 */
public class b1_2 extends DEROctetString {
    public b1_2(byte[] octets) {
        super(octets);
    }
}
