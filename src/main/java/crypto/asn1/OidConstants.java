/*
 * Collects twelve object identifiers under the 1.3.14.3.2 and 1.3.14.7.2 arcs as constants; as
 * interface fields they are implicitly public, static and final. Each dotted string is built from
 * two joined literals, and only the joined form is parsed, e.g. "1.3" + ".14.3.2.6" gives
 * 1.3.14.3.2.6.
 */
package crypto.asn1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    ASN1ObjectIdentifier oidA = new ASN1ObjectIdentifier("1.3.14" +".3.2.2");
    ASN1ObjectIdentifier oidB = new ASN1ObjectIdentifier("1.3.14" +".3.2.3");
    ASN1ObjectIdentifier oidC = new ASN1ObjectIdentifier("1.3.14" +".3.2.4");
    ASN1ObjectIdentifier oidD = new ASN1ObjectIdentifier("1.3" +".14.3.2.6");
    ASN1ObjectIdentifier oidE = new ASN1ObjectIdentifier("1.3.14" +".3.2.7");
    ASN1ObjectIdentifier oidF = new ASN1ObjectIdentifier("1.3.14" +".3.2.8");
    ASN1ObjectIdentifier oidG = new ASN1ObjectIdentifier("1.3.14" +".3.2.9");
    ASN1ObjectIdentifier oidH = new ASN1ObjectIdentifier("1.3" +".14.3.2.17");
    ASN1ObjectIdentifier oidI = new ASN1ObjectIdentifier("1.3" +".14.3.2.26");
    ASN1ObjectIdentifier oidJ = new ASN1ObjectIdentifier("1.3" +".14.3.2.27");
    ASN1ObjectIdentifier oidK = new ASN1ObjectIdentifier("1.3" +".14.3.2.29");
    ASN1ObjectIdentifier oidL = new ASN1ObjectIdentifier("1.3" +".14.7.2.1.1");
}
