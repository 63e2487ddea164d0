package erasure;

import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2mField;

/**
 * The finite field GF(2^m) whose elements fill the squaring matrix: BouncyCastle's GF2mField,
 * which gives inverse.
 */
public class GaloisField extends GF2mField {
    public GaloisField(int degree, int polynomial) {
        super(degree, polynomial);
    }
}
