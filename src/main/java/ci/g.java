package ci;

import java.math.BigInteger;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * BouncyCastle's X9ECParameters under its short names: d is the curve, e the base point G, h the
 * order n, f the cofactor h and i the seed.
 */
public final class g {
    private final X9ECParameters parameters;

    private g(X9ECParameters parameters) {
        this.parameters = parameters;
    }

    /** The parameters under the short names, or null for null. */
    public static g of(X9ECParameters parameters) {
        return parameters == null ? null : new g(parameters);
    }

    public ECCurve d() {
        return parameters.getCurve();
    }

    public ECPoint e() {
        return parameters.getG();
    }

    public BigInteger h() {
        return parameters.getN();
    }

    public BigInteger f() {
        return parameters.getH();
    }

    public byte[] i() {
        return parameters.getSeed();
    }
}
