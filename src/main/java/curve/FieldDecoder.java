package curve;

import crypto.field.FieldElementOps;

import org.bouncycastle.math.ec.rfc7748.X25519;
import org.bouncycastle.math.ec.rfc7748.X25519Field;

/**
 * Multiplies the base point by the scalar k at kOff and gives the result's y and z coordinates on
 * the Edwards curve; FieldElementOps turns them into the Montgomery u coordinate. BouncyCastle's
 * public X25519.scalarMultBase gives u, and the Edwards y is (u - 1) / (u + 1), so y = u - 1 and
 * z = u + 1.
 */
public final class FieldDecoder {
    private FieldDecoder() {
    }

    public static void decodeInto(FieldElementOps.InstanceHolder holder, byte[] k, int kOff, int[] y, int[] z) {
        if (holder == null) {
            throw new NullPointerException("This method is only for use by FieldElementOps");
        }
        byte[] u = new byte[X25519.POINT_SIZE];
        X25519.scalarMultBase(k, kOff, u, 0);
        X25519Field.decode(u, 0, y);
        X25519Field.copy(y, 0, z, 0);
        X25519Field.subOne(y);
        X25519Field.addOne(z);
    }
}
