package hk;

import org.bouncycastle.pqc.crypto.sphincs.SPHINCSPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.PublicKeyFactory;

import java.io.IOException;

import bi.h;

/**
 * BouncyCastle's post-quantum PublicKeyFactory under its short names: a makes the SPHINCS-256 key
 * parameters of an X.509 key info.
 */
public final class c_2 {
    private c_2() {
    }

    public static gk.c_2 a(h keyInfo) throws IOException {
        SPHINCSPublicKeyParameters params = (SPHINCSPublicKeyParameters) PublicKeyFactory.createKey(keyInfo);
        return new gk.c_2(params.getKeyData(), params.getTreeDigest());
    }
}
