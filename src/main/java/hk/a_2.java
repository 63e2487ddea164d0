package hk;

import org.bouncycastle.pqc.crypto.sphincs.SPHINCSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;

import java.io.IOException;

import gk.b_2;
import uh.c_2;

/**
 * BouncyCastle's post-quantum PrivateKeyFactory under its short names: b makes the SPHINCS-256
 * key parameters of a PKCS#8 key info.
 */
public final class a_2 {
    private a_2() {
    }

    public static b_2 b(c_2 keyInfo) throws IOException {
        SPHINCSPrivateKeyParameters params = (SPHINCSPrivateKeyParameters) PrivateKeyFactory.createKey(keyInfo);
        return new b_2(params.getKeyData(), params.getTreeDigest());
    }
}
