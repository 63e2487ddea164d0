package tk;

/**
 * BouncyCastle's array utilities (org.bouncycastle.util.Arrays) under their short names.
 */
public final class a_2 {
    private a_2() {
    }

    /** A copy of the array, or null for null. */
    public static int[] h(int[] data) {
        return org.bouncycastle.util.Arrays.clone(data);
    }

    /** A copy of the array, or null for null. */
    public static byte[] g(byte[] data) {
        return org.bouncycastle.util.Arrays.clone(data);
    }

    /** A copy of the array, or null for null. */
    public static short[] j(short[] data) {
        return org.bouncycastle.util.Arrays.clone(data);
    }

    /** Whether both arrays hold the same values (both null counts as equal). */
    public static boolean d(int[] a, int[] b) {
        return org.bouncycastle.util.Arrays.areEqual(a, b);
    }

    /** A hash of the array's values. */
    public static int y(int[] data) {
        return org.bouncycastle.util.Arrays.hashCode(data);
    }

    /** Sets every element to value. */
    public static void q(byte[] data, byte value) {
        org.bouncycastle.util.Arrays.fill(data, value);
    }

    /** Whether both arrays hold the same bytes (both null counts as equal). */
    public static boolean b(byte[] a, byte[] b) {
        return org.bouncycastle.util.Arrays.areEqual(a, b);
    }

    /** A hash of the array's bytes. */
    public static int v(byte[] data) {
        return org.bouncycastle.util.Arrays.hashCode(data);
    }
}
