package hk;

import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;

import java.io.IOException;

import uh.c_2;

/**
 * BouncyCastle's post-quantum PrivateKeyInfoFactory under its short names: a encodes key
 * parameters, with the attributes given, as a PKCS#8 key info.
 */
public final class b_2 {
    private b_2() {
    }

    public static c_2 a(gk.b_2 params, ASN1Set attributes) throws IOException {
        return c_2.of(PrivateKeyInfoFactory.createPrivateKeyInfo(params, attributes));
    }
}
