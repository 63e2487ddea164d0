package kj;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * A carrier of PKCS#12 bag attributes (as BouncyCastle's PKCS12BagAttributeCarrier), under the
 * names the app's store uses: entries are kept by object identifier, and keys lists them in the
 * order they were first put.
 */
public interface h {
    ASN1Encodable getEntry(ASN1ObjectIdentifier id);

    Enumeration keys();

    void putEntry(ASN1ObjectIdentifier id, ASN1Encodable entry);
}
