package kj;

import java.math.BigInteger;
import java.security.PrivateKey;

import org.bouncycastle.jce.interfaces.GOST3410Params;

/**
 * A GOST R 34.10 private key (as BouncyCastle's GOST3410PrivateKey): its value x and parameters.
 */
public interface f extends PrivateKey {
    BigInteger getX();

    GOST3410Params getParameters();
}
