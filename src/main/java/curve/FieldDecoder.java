package curve;

import crypto.field.FieldElementOps;

import java.lang.reflect.Field;

import org.bouncycastle.math.ec.rfc7748.X25519;
import org.bouncycastle.math.ec.rfc8032.Ed25519;

/**
 * Multiplies the base point by the scalar k at kOff and gives the result's y and z coordinates on
 * the Edwards curve, as BouncyCastle's Ed25519.scalarMultBaseYZ; FieldElementOps turns them into
 * the Montgomery u coordinate.
 */
public final class FieldDecoder {
    private FieldDecoder() {
    }

    public static void decodeInto(FieldElementOps.InstanceHolder holder, byte[] k, int kOff, int[] y, int[] z) {
        if (holder == null) {
            throw new NullPointerException("This method is only for use by FieldElementOps");
        }
        Ed25519.scalarMultBaseYZ(friend(), k, kOff, y, z);
    }

    private static X25519.Friend friend() {
        try {
            Field instance = X25519.Friend.class.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            return (X25519.Friend) instance.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
