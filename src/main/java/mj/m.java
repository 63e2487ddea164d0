package mj;

import java.math.BigInteger;

import org.bouncycastle.jce.spec.GOST3410PublicKeyParameterSetSpec;

/**
 * BouncyCastle's GOST3410PublicKeyParameterSetSpec (p, q, a) under its short name.
 */
public class m extends GOST3410PublicKeyParameterSetSpec {
    public m(BigInteger p, BigInteger q, BigInteger a) {
        super(p, q, a);
    }
}
