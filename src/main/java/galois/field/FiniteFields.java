/*
 * Factory methods for fields. Prime fields of characteristic 2 and 3 reuse the shared GF2 and GF3
 * instances, and extension fields are always built over GF2 after their exponent list has been
 * validated.
 */
package galois.field;

import java.math.BigInteger;

/**
 * 有限体の生成
 */
public abstract class FiniteFields
{
    public static final FiniteField
            GF2 = new PrimeField(BigInteger.valueOf(2)),
            GF3 = new PrimeField(BigInteger.valueOf(3));

    /*==============================================================================================
     * 拡大体
     *============================================================================================*/

    public static ExtensionField createExtensionField(int[] exponents)
    {
        // The first exponent must be 0, so {1, 4} is rejected. An empty array throws
        // ArrayIndexOutOfBoundsException here.
        if (exponents[0] != 0)
            throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant term");

        for (int i = 1; i < exponents.length; i++)
        {
            // Each exponent must be larger than the one before it, which makes repeats invalid:
            // {0, 4, 4} fails, while {0, 1, 4} passes.
            if (exponents[i] <= exponents[i - 1])
                throw new IllegalArgumentException("Polynomial exponents must be monotonically increasing");
        }

        return new DefaultExtensionField(GF2, new ArrayPolynomial(exponents));
    }

    /*==============================================================================================
     * 素体
     *============================================================================================*/

    public static FiniteField createPrimeField(BigInteger characteristic)
    {
        int bits = characteristic.bitLength();
        if ((characteristic.signum() <= 0) || (bits < 2))
            throw new IllegalArgumentException("'characteristic' must be >= 2");

        // A bit length of exactly 2 means the value is 2 or 3, which return the shared instances.
        // A value such as 5 has bit length 3 and gets a new PrimeField.
        if (bits < 3)
        {
            int value = characteristic.intValue();
            if (value == 2) return GF2;
            else if (value == 3) return GF3;
        }

        return new PrimeField(characteristic);
    }

}
