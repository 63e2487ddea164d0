package hk;

import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;

import java.io.IOException;

import bi.h;

/**
 * BouncyCastle's post-quantum SubjectPublicKeyInfoFactory under its short names: a encodes key
 * parameters as an X.509 key info.
 */
public final class d {
    private d() {
    }

    public static h a(gk.c_2 params) throws IOException {
        return h.of(SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(params));
    }
}
