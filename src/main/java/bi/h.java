package bi;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * BouncyCastle's SubjectPublicKeyInfo under its short names: e reads one from its X.509 encoding,
 * d is its algorithm.
 */
public class h extends SubjectPublicKeyInfo {
    public h(AlgorithmIdentifier algorithm, byte[] publicKey) {
        super(algorithm, publicKey);
    }

    public static h of(SubjectPublicKeyInfo info) {
        return new h(info.getAlgorithm(), info.getPublicKeyData().getOctets());
    }

    public static h e(byte[] encoding) {
        return of(SubjectPublicKeyInfo.getInstance(encoding));
    }

    public a_2 d() {
        return a_2.of(getAlgorithm());
    }
}
