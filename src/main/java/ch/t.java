package ch;

import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

/**
 * BouncyCastle's ASN1Primitive under its short names: i reads one from its encoding.
 */
public final class t {
    private t() {
    }

    public static ASN1Primitive i(byte[] data) throws IOException {
        return ASN1Primitive.fromByteArray(data);
    }
}
