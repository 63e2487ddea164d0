package tk;

import org.bouncycastle.util.Integers;

/**
 * BouncyCastle's Integers utilities under their short names: c rotates the bits left.
 */
public final class e {
    private e() {
    }

    public static int c(int i, int distance) {
        return Integers.rotateLeft(i, distance);
    }
}
