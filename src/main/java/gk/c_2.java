package gk;

import org.bouncycastle.pqc.crypto.sphincs.SPHINCSPublicKeyParameters;

/**
 * BouncyCastle's SPHINCSPublicKeyParameters under its short names: b is the tree digest, c the
 * key data.
 */
public class c_2 extends SPHINCSPublicKeyParameters {
    public c_2(byte[] keyData, String treeDigest) {
        super(keyData, treeDigest);
    }

    public String b() {
        return getTreeDigest();
    }

    public byte[] c() {
        return getKeyData();
    }
}
