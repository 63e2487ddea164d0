package ih;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.cryptopro.GOST3410PublicKeyAlgParameters;

/**
 * BouncyCastle's GOST3410PublicKeyAlgParameters under its short names: f reads one.
 */
public class e extends GOST3410PublicKeyAlgParameters {
    public e(ASN1ObjectIdentifier publicKeyParamSet, ASN1ObjectIdentifier digestParamSet) {
        super(publicKeyParamSet, digestParamSet);
    }

    public e(ASN1ObjectIdentifier publicKeyParamSet, ASN1ObjectIdentifier digestParamSet,
            ASN1ObjectIdentifier encryptionParamSet) {
        super(publicKeyParamSet, digestParamSet, encryptionParamSet);
    }

    public static e f(Object obj) {
        GOST3410PublicKeyAlgParameters params = GOST3410PublicKeyAlgParameters.getInstance(obj);
        return new e(params.getPublicKeyParamSet(), params.getDigestParamSet(), params.getEncryptionParamSet());
    }
}
