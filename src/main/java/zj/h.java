package zj;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.pqc.asn1.SPHINCS256KeyParams;

import bi.a_2;

/**
 * BouncyCastle's SPHINCS256KeyParams under its short names: d reads them, e is the tree digest.
 */
public class h extends SPHINCS256KeyParams {
    public h(AlgorithmIdentifier treeDigest) {
        super(treeDigest);
    }

    public static h d(Object params) {
        return new h(SPHINCS256KeyParams.getInstance(params).getTreeDigest());
    }

    public a_2 e() {
        return a_2.of(getTreeDigest());
    }
}
