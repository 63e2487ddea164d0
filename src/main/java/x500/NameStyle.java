package x500;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.X500Name;

/**
 * How X.500 names are compared, hashed and their attribute values read (app/x500's
 * StandardX500NameMatcher).
 */
public interface NameStyle {
    boolean match(X500Name name1, X500Name name2);

    int hash(X500Name name);

    ASN1Encodable parseValue(ASN1ObjectIdentifier oid, String value);
}
