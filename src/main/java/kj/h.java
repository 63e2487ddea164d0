package kj;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Encodable;

/**
 * A carrier of PKCS#12 bag attributes (as BouncyCastle's PKCS12BagAttributeCarrier), under the
 * names the app's store uses: entries are kept by object identifier, and keys lists them in the
 * order they were first put.
 */
public interface h {
    ASN1Encodable getEntry(ch.o id);

    Enumeration keys();

    void putEntry(ch.o id, ASN1Encodable entry);
}
