package mj;

import java.math.BigInteger;

import org.bouncycastle.jce.spec.GOST3410PrivateKeySpec;

/**
 * BouncyCastle's GOST3410PrivateKeySpec under its short names: a, b, c and d give a, p, q and x.
 */
public class l extends GOST3410PrivateKeySpec {
    public l(BigInteger x, BigInteger p, BigInteger q, BigInteger a) {
        super(x, p, q, a);
    }

    public BigInteger a() {
        return getA();
    }

    public BigInteger b() {
        return getP();
    }

    public BigInteger c() {
        return getQ();
    }

    public BigInteger d() {
        return getX();
    }
}
