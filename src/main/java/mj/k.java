package mj;

import org.bouncycastle.jce.spec.GOST3410ParameterSpec;
import org.bouncycastle.jce.spec.GOST3410PublicKeyParameterSetSpec;

/**
 * BouncyCastle's GOST3410ParameterSpec under the short names of kj.e; e builds one from the
 * parameter set identifiers of an encoded key.
 */
public class k extends GOST3410ParameterSpec implements kj.e {
    public k(GOST3410PublicKeyParameterSetSpec spec) {
        super(spec);
    }

    public k(String publicKeyParamSetOid, String digestParamSetOid, String encryptionParamSetOid) {
        super(publicKeyParamSetOid, digestParamSetOid, encryptionParamSetOid);
    }

    public static k e(ih.e params) {
        return new k(params.getPublicKeyParamSet().getId(), params.getDigestParamSet().getId(),
                params.getEncryptionParamSet() == null ? null : params.getEncryptionParamSet().getId());
    }

    @Override
    public GOST3410PublicKeyParameterSetSpec a() {
        return getPublicKeyParameters();
    }

    @Override
    public String b() {
        return getEncryptionParamSetOID();
    }

    @Override
    public String c() {
        return getPublicKeyParamSetOID();
    }

    @Override
    public String d() {
        return getDigestParamSetOID();
    }
}
