package cj;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.GOST3410Parameters;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Fingerprint;
import org.bouncycastle.util.Strings;

/**
 * Text forms of GOST keys (as BouncyCastle's GOSTUtil): b describes a private key by the
 * fingerprint and value of its public key y = a^x mod p.
 */
public final class c_2 {
    private c_2() {
    }

    public static String b(String algorithm, BigInteger x, GOST3410Parameters params) {
        String nl = Strings.lineSeparator();
        BigInteger y = params.getA().modPow(x, params.getP());
        String fingerprint = new Fingerprint(Arrays.concatenate(y.toByteArray(),
                params.getP().toByteArray(), params.getA().toByteArray())).toString();
        return algorithm + " Private Key [" + fingerprint + "]" + nl
                + "                  Y: " + y.toString(16) + nl;
    }
}
