package gj;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * BouncyCastle's AsymmetricKeyInfoConverter under its short name: makes the keys of a key info.
 */
public interface c_2 {
    PrivateKey generatePrivate(PrivateKeyInfo keyInfo) throws IOException;

    PublicKey generatePublic(SubjectPublicKeyInfo keyInfo) throws IOException;
}
