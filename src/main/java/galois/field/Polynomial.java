package galois.field;

/**
 * A polynomial given by the exponents of its terms and its degree.
 */
public interface Polynomial
{
    int[] getExponents();

    int getDegree();
}
