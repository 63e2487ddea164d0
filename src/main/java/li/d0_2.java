package li;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

/**
 * BouncyCastle's RSAPrivateCrtKeyParameters under its short names: h is the public exponent,
 * g and i the primes p and q, e and f the exponents dP and dQ, j the coefficient qInv. The values
 * are held and checked by the library's own parameters.
 */
public class d0_2 extends c0_2 {
    private final RSAPrivateCrtKeyParameters crt;

    public d0_2(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
                BigInteger p, BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
        super(true, modulus, privateExponent);
        this.crt = new RSAPrivateCrtKeyParameters(modulus, publicExponent, privateExponent, p, q, dP, dQ, qInv);
    }

    public BigInteger h() {
        return crt.getPublicExponent();
    }

    public BigInteger g() {
        return crt.getP();
    }

    public BigInteger i() {
        return crt.getQ();
    }

    public BigInteger e() {
        return crt.getDP();
    }

    public BigInteger f() {
        return crt.getDQ();
    }

    public BigInteger j() {
        return crt.getQInv();
    }
}
