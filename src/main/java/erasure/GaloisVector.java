package erasure;

import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;

/**
 * A polynomial over a GaloisField (BouncyCastle's PolynomialGF2mSmallM): one row of the squaring
 * matrix, with the scaling, subtraction and reduction that the matrix inversion uses. In GF(2^m)
 * subtracting is adding.
 */
public class GaloisVector extends PolynomialGF2mSmallM {
    public GaloisVector(GaloisField field, int degree) {
        super(field, degree);
    }

    public GaloisVector(GaloisField field, int[] coefficients) {
        super(field, coefficients);
    }

    public GaloisVector(PolynomialGF2mSmallM other) {
        super(other);
    }

    public GaloisVector multiply(int element) {
        return new GaloisVector(multWithElement(element));
    }

    public void multiplyInPlace(int element) {
        multThisWithElement(element);
    }

    public void subtractInPlace(GaloisVector other) {
        addToThis(other);
    }

    public GaloisVector mod(GaloisVector basis) {
        return new GaloisVector(super.mod(basis));
    }
}
