package bi;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * BouncyCastle's AlgorithmIdentifier under its short names: d is the algorithm, g its parameters.
 */
public class a_2 extends AlgorithmIdentifier {
    public a_2(ASN1ObjectIdentifier algorithm) {
        super(algorithm);
    }

    public a_2(ASN1ObjectIdentifier algorithm, ASN1Encodable parameters) {
        super(algorithm, parameters);
    }

    public static a_2 of(AlgorithmIdentifier algorithmId) {
        return new a_2(algorithmId.getAlgorithm(), algorithmId.getParameters());
    }

    public ASN1ObjectIdentifier d() {
        return getAlgorithm();
    }

    public ASN1Encodable g() {
        return getParameters();
    }
}
