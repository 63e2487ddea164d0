package uh;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import java.io.IOException;

import bi.a_2;

/**
 * BouncyCastle's PrivateKeyInfo under its short names: e reads one, g is its algorithm, d its
 * attributes, k its private key (an integer key as a ch.l).
 */
public class c_2 extends PrivateKeyInfo {
    public c_2(AlgorithmIdentifier algorithm, ASN1Encodable privateKey, ASN1Set attributes) throws IOException {
        super(algorithm, privateKey, attributes);
    }

    public c_2(AlgorithmIdentifier algorithm, ASN1Encodable privateKey) throws IOException {
        this(algorithm, privateKey, (ASN1Set) null);
    }

    private c_2(PrivateKeyInfo info) throws IOException {
        super(info.getPrivateKeyAlgorithm(), info.parsePrivateKey(), info.getAttributes(),
                info.hasPublicKey() ? info.getPublicKeyData().getOctets() : null);
    }

    public static c_2 of(PrivateKeyInfo info) throws IOException {
        return new c_2(info);
    }

    public static c_2 e(Object encoding) throws IOException {
        return of(PrivateKeyInfo.getInstance(encoding));
    }

    public ASN1Set d() {
        return getAttributes();
    }

    public a_2 g() {
        return a_2.of(getPrivateKeyAlgorithm());
    }

    public ch.e k() throws IOException {
        ASN1Encodable key = parsePrivateKey();
        if (key instanceof ASN1Integer) {
            return new ch.l(((ASN1Integer) key).getValue());
        }
        ASN1Primitive primitive = key.toASN1Primitive();
        return () -> primitive;
    }
}
