/*
 * A prime field described only by its characteristic. Its degree is always 1, and equality and
 * hashing come from the BigInteger value.
 */
package galois.field;

import java.math.BigInteger;

public class PrimeField implements FiniteField
{
    public final BigInteger characteristic;

    public PrimeField(BigInteger characteristic)
    {
        // The value is stored as given. The range checks are in FiniteFields.createPrimeField.
        this.characteristic = characteristic;
    }

    public int getDegree()
    {
        return 1;
    }

    public BigInteger getCharacteristic()
    {
        return characteristic;
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof PrimeField)) return false;
        PrimeField other = (PrimeField) o;
        return characteristic.equals(other.characteristic);
    }

    public int hashCode()
    {
        return characteristic.hashCode();
    }
}
