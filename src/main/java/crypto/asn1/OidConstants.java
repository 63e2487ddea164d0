package crypto.asn1;

import asn1.ObjectIdentifier;

/**
 * Each identifier joins two literals into one dotted string at compile time, e.g. "1.3.14" +
 * ".3.2.2" becomes "1.3.14.3.2.2".
 */
public interface OidConstants {
    ObjectIdentifier oidA = new ObjectIdentifier("1.3.14" +".3.2.2");
    ObjectIdentifier oidB = new ObjectIdentifier("1.3.14" +".3.2.3");
    ObjectIdentifier oidC = new ObjectIdentifier("1.3.14" +".3.2.4");
    ObjectIdentifier oidD = new ObjectIdentifier("1.3" +".14.3.2.6");
    ObjectIdentifier oidE = new ObjectIdentifier("1.3.14" +".3.2.7");
    ObjectIdentifier oidF = new ObjectIdentifier("1.3.14" +".3.2.8");
    ObjectIdentifier oidG = new ObjectIdentifier("1.3.14" +".3.2.9");
    ObjectIdentifier oidH = new ObjectIdentifier("1.3" +".14.3.2.17");
    ObjectIdentifier oidI = new ObjectIdentifier("1.3" +".14.3.2.26");
    ObjectIdentifier oidJ = new ObjectIdentifier("1.3" +".14.3.2.27");
    ObjectIdentifier oidK = new ObjectIdentifier("1.3" +".14.3.2.29");
    ObjectIdentifier oidL = new ObjectIdentifier("1.3" +".14.7.2.1.1");
}
