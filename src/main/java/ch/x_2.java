package ch;

import org.bouncycastle.asn1.ASN1Set;

/**
 * The attributes of a PKCS#8 key info (BouncyCastle's ASN1Set), which may be absent (null set).
 */
public final class x_2 {
    public final ASN1Set set;

    public x_2(ASN1Set set) {
        this.set = set;
    }
}
