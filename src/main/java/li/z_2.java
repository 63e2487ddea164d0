package li;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

/**
 * BouncyCastle's ParametersWithRandom under its short names: a is the wrapped parameters, b the
 * random source.
 */
public class z_2 extends ParametersWithRandom {
    public z_2(CipherParameters parameters, SecureRandom random) {
        super(parameters, random);
    }

    public CipherParameters a() {
        return getParameters();
    }

    public SecureRandom b() {
        return getRandom();
    }
}
