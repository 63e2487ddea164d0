package fi;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoServicesRegistrar;

/**
 * BouncyCastle's CryptoServicesRegistrar under its short names: b is the default secure random.
 */
public final class f {
    private f() {
    }

    public static SecureRandom b() {
        return CryptoServicesRegistrar.getSecureRandom();
    }
}
