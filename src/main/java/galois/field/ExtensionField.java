/*
 * Extends FiniteField with access to the field's modulus polynomial.
 */
package galois.field;

public interface ExtensionField extends FiniteField
{
    Polynomial getPolynomial();
}
