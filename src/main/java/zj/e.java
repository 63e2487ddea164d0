package zj;

import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;

import ch.o;

/**
 * BouncyCastle's PQCObjectIdentifiers under their short names: r is SPHINCS-256.
 */
public final class e {
    private e() {
    }

    public static final o r = new o(PQCObjectIdentifiers.sphincs256.getId());
}
