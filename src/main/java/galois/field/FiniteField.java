/*
 * A minimal description of a finite field: its degree and its characteristic as a BigInteger.
 */
package galois.field;

import java.math.BigInteger;

public interface FiniteField
{
    int getDegree();

    BigInteger getCharacteristic();
}
