package ch;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * BouncyCastle's ASN1ObjectIdentifier under its short names: m gives the identifier of a branch
 * below this one, h whether another stands for the same identifier.
 */
public class o extends ASN1ObjectIdentifier {
    public o(String identifier) {
        super(identifier);
    }

    public o m(String branchId) {
        return new o(branch(branchId).getId());
    }

    public boolean h(o other) {
        return equals(other);
    }
}
