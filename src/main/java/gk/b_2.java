package gk;

import org.bouncycastle.pqc.crypto.sphincs.SPHINCSPrivateKeyParameters;

/**
 * BouncyCastle's SPHINCSPrivateKeyParameters under its short names: b is the tree digest, c the
 * key data.
 */
public class b_2 extends SPHINCSPrivateKeyParameters {
    public b_2(byte[] keyData, String treeDigest) {
        super(keyData, treeDigest);
    }

    public String b() {
        return getTreeDigest();
    }

    public byte[] c() {
        return getKeyData();
    }
}
