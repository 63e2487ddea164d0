/*
 * Declares object identifier constants as implicitly static final interface fields, each child
 * formed by appending arcs to a parent.
 */
package crypto.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Object identifier constants.
 */
public interface OidRegistry {

    ASN1ObjectIdentifier releaseVersion = new ASN1ObjectIdentifier("1.0.10118");
    /**
     * schemaVersion3 is 1.0.10118.3.0, so schema49 is 1.0.10118.3.0.49.
     */
    ASN1ObjectIdentifier schemaVersion3 = releaseVersion.branch("3.0");
    ASN1ObjectIdentifier schema49 = schemaVersion3.branch("49");
    ASN1ObjectIdentifier schema50 = schemaVersion3.branch("50");
    ASN1ObjectIdentifier schema55 = schemaVersion3.branch("55");

    ASN1ObjectIdentifier buildVersion = new ASN1ObjectIdentifier("1.0.18033.2");
    ASN1ObjectIdentifier profile12 = buildVersion.branch("1.2");
    ASN1ObjectIdentifier profile24 = buildVersion.branch("2.4");
}
