package ih;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.ec.CustomNamedCurves;

/**
 * BouncyCastle's CustomNamedCurves under its short names: d looks a curve up by name, e by object
 * identifier. Each gives null for a curve it does not know.
 */
public final class b_2 {
    private b_2() {
    }

    public static ci.g d(String name) {
        return ci.g.of(CustomNamedCurves.getByName(name));
    }

    public static ci.g e(ASN1ObjectIdentifier oid) {
        return ci.g.of(CustomNamedCurves.getByOID(oid));
    }
}
