package erasure;

/**
 * Squaring matrix over a Galois field for a given basis, together with its inverse.
 */
public class ErasureCodeMatrix {
  //The rows of the squaring matrix
  public GaloisVector[] matrixRows;

  //The inverse of the squaring matrix
  public GaloisVector[] inverseRows;

  public GaloisField field;
  public GaloisVector basis;

  /**
   * The Matrix is constructed from a GaloisField and a basis vector
   * @param field the field the matrix entries belong to
   * @param basis the basis the rows are reduced by
   */
  public ErasureCodeMatrix(GaloisField field, GaloisVector basis) {
    this.field = field;
    this.basis = basis;

    // buildVandermonde must run first because invertMatrix reads matrixRows. A singular matrix
    // makes invertMatrix throw ArithmeticException, so construction fails.
    buildVandermonde();
    invertMatrix();
  }

  /**
   * Swap a pair of rows in the array
   * @param vec the GaloisVector[] array (this one will change)
   * @param i the first row to swap
   * @param j the second row to swap
   */
  public static void swapRows(GaloisVector[] vec, int i, int j) {
    GaloisVector swap = vec[i];
    vec[i] = vec[j];
    vec[j] = swap;
  }

  /**
   * Inverts the matrix by Gauss-Jordan elimination and stores the result in inverseRows.
   * @throws ArithmeticException if the matrix is not invertible
   */
  public final void invertMatrix() {
    // n is the basis degree. With n = 0 both arrays stay empty and no exception is thrown.
    int n = basis.getDegree();
    GaloisVector[] copyMatrix = new GaloisVector[n];
    // Elimination works on copyMatrix, and matrixRows itself is never reassigned here.
    for (int i = n - 1; i >= 0; --i)
      copyMatrix[i] = new GaloisVector(this.matrixRows[i]);
    this.inverseRows = new GaloisVector[n];

    // Populate the inverse matrix.
    for (int i = n - 1; i >= 0; --i)
      this.inverseRows[i] = new GaloisVector(this.field, i);

    for (int i = 0; i < n; ++i) {
      // A zero pivot is replaced by a lower row with a nonzero entry in this column.
      if (copyMatrix[i].getCoefficient(i) == 0) {
        boolean done = false;
        for (int k = i + 1; k < n; ++k) {
          if (copyMatrix[k].getCoefficient(i) != 0) {
            ErasureCodeMatrix.swapRows(copyMatrix, i, k);
            // Every row swap is also applied to inverseRows so the two matrices stay in step.
            ErasureCodeMatrix.swapRows(this.inverseRows, i, k);
            // Setting k to n ends the search at the first usable row.
            k = n;
            done = true;
          }
        }

        if (!done)
          throw new ArithmeticException("Squaring matrix is not invertible.");

      }

      // Scale the pivot row so that the pivot becomes one.
      int inv = this.field.inverse(copyMatrix[i].getCoefficient(i));
      // The pivot is nonzero at this point, so its field inverse exists.
      copyMatrix[i].multiplyInPlace(inv);
      this.inverseRows[i].multiplyInPlace(inv);
      // Eliminate this column from every other row.
      for (int j = 0; j < n; ++j) {
        if (j != i) {
          // Subtracting cs times the unit pivot row clears column i in row j.
          int cs = copyMatrix[j].getCoefficient(i);
          if (cs != 0) {
            GaloisVector cp1 = copyMatrix[i].multiply(cs);
            GaloisVector cp2 = this.inverseRows[i].multiply(cs);
            copyMatrix[j].subtractInPlace(cp1);
            this.inverseRows[j].subtractInPlace(cp2);
          }
        }
      }
    }
  }

  /**
   * Populate the squaring matrix: row i holds x^(2i), reduced by the basis
   * for the lower half of the rows.
   */
  public final void buildVandermonde() {
    int n = this.basis.getDegree();
    this.matrixRows = new GaloisVector[n];

    // The top of the matrix is simple.
    for (int i = 0; i < n >> 1; ++i) {
      // For i below n/2 the exponent 2i is at most n - 2, which is below the basis degree, so no
      // reduction is needed. With n = 4, rows 0 and 1 are x^0 and x^2.
      int e[] = new int[(i << 1) + 1];
      e[ i << 1 ] = 1;
      this.matrixRows[i] = new GaloisVector(this.field, e);
    }

    // Now populate the rest
    for (int i = (n >> 1); i < n; ++i) {
      int[] vector = new int[ (i << 1) + 1 ];
      vector[ (i << 1) ] = 1;
      this.matrixRows[i] = new GaloisVector(this.field, vector);
      // From n/2 upward the exponent can reach the basis degree, so the row is reduced by the
      // basis. With n = 4, rows 2 and 3 are x^4 and x^6 mod basis.
      GaloisVector l = this.matrixRows[i].mod(this.basis);
      this.matrixRows[i] = l;
    }
  }

  /**
   * Returns the inverse of the Matrix
   * @return the GaloisVector[] for the inverse
   */
  public GaloisVector[] getInverseRows() {
    // Returns the stored array itself, so changes made by the caller alter this matrix's inverse.
    return this.inverseRows;
  }
}
