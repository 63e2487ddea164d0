package kj;

import org.bouncycastle.jce.spec.GOST3410PublicKeyParameterSetSpec;

/**
 * GOST R 34.10 key parameters (as BouncyCastle's GOST3410Params) under short names: a is the
 * public key parameter set, b the encryption, c the public key and d the digest parameter set
 * identifiers.
 */
public interface e {
    GOST3410PublicKeyParameterSetSpec a();

    String b();

    String c();

    String d();
}
