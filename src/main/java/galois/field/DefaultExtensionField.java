/*
 * Combines a base field with a modulus polynomial into an extension field. The degree and
 * characteristic are derived from those two parts, and equality is by value.
 */
package galois.field;

import java.math.BigInteger;

import org.bouncycastle.util.Integers;

/**
 * {@link ExtensionField}の実装
 */
public class DefaultExtensionField implements ExtensionField
{
    public final FiniteField baseField;
    public final Polynomial modulus;

    public DefaultExtensionField(FiniteField baseField, Polynomial modulus)
    {
        this.baseField = baseField;
        this.modulus = modulus;
    }

    public int getDegree()
    {
        // The degrees multiply. GF2 has degree 1, and with modulus {0, 1, 4} the result is 1 * 4 =
        // 4.
        return baseField.getDegree() * modulus.getDegree();
    }

    public BigInteger getCharacteristic()
    {
        return baseField.getCharacteristic();
    }

    public Polynomial getPolynomial()
    {
        return modulus;
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof DefaultExtensionField)) return false;
        DefaultExtensionField other = (DefaultExtensionField) o;
        return this.baseField.equals(other.baseField) && this.modulus.equals(other.modulus);
    }

    public int hashCode()
    {
        // Rotating the modulus hash by 16 bits before the XOR means two equal hashes h do not
        // cancel to 0, as a plain h ^ h would. The result stays consistent with equals.
        return this.baseField.hashCode() ^ Integers.rotateLeft(this.modulus.hashCode(), 16);
    }
}
