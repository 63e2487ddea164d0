package tk;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.util.BigIntegers;

/**
 * BouncyCastle's BigIntegers utilities under their short names.
 */
public final class b_2 {
    private b_2() {
    }

    /** A random value from min to max inclusive. */
    public static BigInteger d(BigInteger min, BigInteger max, SecureRandom random) {
        return BigIntegers.createRandomInRange(min, max, random);
    }

    /** The inverse of x modulo the odd modulus m. */
    public static BigInteger h(BigInteger m, BigInteger x) {
        return BigIntegers.modOddInverse(m, x);
    }
}
