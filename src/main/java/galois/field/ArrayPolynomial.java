/*
 * Stores a polynomial as the exponents of its terms, for example {0, 1, 4} for x^4 + x + 1. The
 * array is copied when it comes in and when it goes out, and equality and hashing compare the
 * contents.
 */
package galois.field;

import org.bouncycastle.util.Arrays;

public class ArrayPolynomial implements Polynomial
{
    public final int[] exponents;

    public ArrayPolynomial(int[] exponents)
    {
        this.exponents = Arrays.clone(exponents);
    }

    public int[] getExponents()
    {
        return Arrays.clone(exponents);
    }

    public int getDegree()
    {
        // The last entry is taken as the degree, so the exponents must be in ascending order, as
        // FiniteFields.createExtensionField enforces. An empty array throws
        // ArrayIndexOutOfBoundsException.
        return exponents[exponents.length - 1];
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof ArrayPolynomial)) return false;
        ArrayPolynomial other = (ArrayPolynomial) o;
        return Arrays.areEqual(exponents, other.exponents);
    }

    public int hashCode()
    {
        return Arrays.hashCode(exponents);
    }
}
