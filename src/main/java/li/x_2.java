package li;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.GOST3410Parameters;
import org.bouncycastle.crypto.params.GOST3410PrivateKeyParameters;

/**
 * BouncyCastle's GOST3410PrivateKeyParameters under its short names: b is its parameters.
 */
public class x_2 extends GOST3410PrivateKeyParameters {
    public x_2(BigInteger x, GOST3410Parameters parameters) {
        super(x, parameters);
    }

    public GOST3410Parameters b() {
        return getParameters();
    }
}
