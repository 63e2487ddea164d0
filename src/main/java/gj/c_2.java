package gj;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import bi.h;

/**
 * BouncyCastle's AsymmetricKeyInfoConverter under its short name: makes the keys of a key info.
 */
public interface c_2 {
    PrivateKey generatePrivate(uh.c_2 keyInfo) throws IOException;

    PublicKey generatePublic(h keyInfo) throws IOException;
}
