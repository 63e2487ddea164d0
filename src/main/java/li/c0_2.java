package li;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.RSAKeyParameters;

/**
 * BouncyCastle's RSAKeyParameters under its short names: c is the modulus, b the exponent.
 */
public class c0_2 extends RSAKeyParameters {
    public c0_2(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        super(isPrivate, modulus, exponent);
    }

    public BigInteger c() {
        return getModulus();
    }

    public BigInteger b() {
        return getExponent();
    }
}
