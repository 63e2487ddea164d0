package dj;

import java.security.InvalidKeyException;
import java.security.PrivateKey;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.GOST3410Parameters;
import org.bouncycastle.jce.spec.GOST3410PublicKeyParameterSetSpec;

/**
 * GOST R 34.10 key conversion (as BouncyCastle's GOST3410Util): a turns a kj.f private key into
 * the lightweight API's private key parameters.
 */
public final class f {
    private f() {
    }

    public static AsymmetricKeyParameter a(PrivateKey key) throws InvalidKeyException {
        if (key instanceof kj.f) {
            kj.f gostKey = (kj.f) key;
            GOST3410PublicKeyParameterSetSpec spec = gostKey.getParameters().getPublicKeyParameters();
            return new li.x_2(gostKey.getX(), new GOST3410Parameters(spec.getP(), spec.getQ(), spec.getA()));
        }
        throw new InvalidKeyException("can't identify GOST3410 private key.");
    }
}
