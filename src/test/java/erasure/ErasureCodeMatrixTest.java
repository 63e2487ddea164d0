package erasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.SecureRandom;

import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;
import org.junit.Test;

public class ErasureCodeMatrixTest {

    // GF(2^4) with x^4 + x + 1.
    private static final GaloisField FIELD = new GaloisField(4, 0x13);

    @Test
    public void inverseTimesSquaringMatrixIsTheIdentity() {
        GaloisVector basis = new GaloisVector(new PolynomialGF2mSmallM(FIELD, 4,
                PolynomialGF2mSmallM.RANDOM_IRREDUCIBLE_POLYNOMIAL, new SecureRandom()));

        ErasureCodeMatrix matrix = new ErasureCodeMatrix(FIELD, basis);

        int n = basis.getDegree();
        for (int i = 0; i < n; i++) {
            for (int col = 0; col < n; col++) {
                int sum = 0;
                for (int j = 0; j < n; j++) {
                    sum ^= FIELD.mult(matrix.getInverseRows()[i].getCoefficient(j),
                            matrix.matrixRows[j].getCoefficient(col));
                }
                assertEquals("entry " + i + "," + col, i == col ? 1 : 0, sum);
            }
        }
    }

    @Test
    public void basisWithARepeatedFactorHasNoInverse() {
        // x^2: the row for x^2 reduces to zero.
        GaloisVector basis = new GaloisVector(FIELD, new int[] {0, 0, 1});

        assertThrows(ArithmeticException.class, () -> new ErasureCodeMatrix(FIELD, basis));
    }
}
