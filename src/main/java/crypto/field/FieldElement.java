package crypto.field;

import org.bouncycastle.math.ec.rfc7748.X25519Field;

/**
 * Elements of the Curve25519 field as BouncyCastle's X25519Field limbs, under the names that
 * FieldElementOps calls: multiply(z, y, sum, difference) gives z + y and z - y, square(a, r) the
 * inverse, subtract(a, b, r) the product.
 */
public final class FieldElement {
    private FieldElement() {
    }

    public static int[] create() {
        return X25519Field.create();
    }

    public static void multiply(int[] z, int[] y, int[] sum, int[] difference) {
        X25519Field.apm(z, y, sum, difference);
    }

    public static void square(int[] a, int[] r) {
        X25519Field.inv(a, r);
    }

    public static void subtract(int[] a, int[] b, int[] r) {
        X25519Field.mul(a, b, r);
    }

    public static void normalize(int[] a) {
        X25519Field.normalize(a);
    }

    public static void encode(int[] a, byte[] out, int outOff) {
        X25519Field.encode(a, out, outOff);
    }
}
