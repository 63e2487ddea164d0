/*
 * Declares a tree of ASN.1 object identifiers as interface constants, each built from its parent
 * by branch(), which appends dotted arcs; for example, version2_2_1_1 is 0.4.0.127.0.7.2.2.1.1.
 */
package version;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ProtocolVersions {

  /**
   * Every other constant descends from this root arc.
   */
  ASN1ObjectIdentifier rootVersion = new ASN1ObjectIdentifier("0.4.0.127.0.7");
  ASN1ObjectIdentifier version2_2_1 = rootVersion.branch("2.2.1");
  ASN1ObjectIdentifier version2_2_1_1 = version2_2_1.branch("1");
  ASN1ObjectIdentifier version2_2_1_2 = version2_2_1.branch("2");
  ASN1ObjectIdentifier version2_2_3 = rootVersion.branch("2.2.3");
  ASN1ObjectIdentifier version2_2_3_1 = version2_2_3.branch("1");
  ASN1ObjectIdentifier version2_2_3_1_1 = version2_2_3_1.branch("1");
  ASN1ObjectIdentifier version2_2_3_2 = version2_2_3.branch("2");
  ASN1ObjectIdentifier version2_2_3_2_1 = version2_2_3_2.branch("1");
  /**
   * Declared after the 2.2.3 subtree. Textual order matters only in that each constant must follow
   * the parent it branches from, otherwise the forward reference would not compile.
   */
  ASN1ObjectIdentifier version2_2_2 = rootVersion.branch("2.2.2");
  ASN1ObjectIdentifier version2_2_2_1 = version2_2_2.branch("1");
  ASN1ObjectIdentifier version2_2_2_1_1 = version2_2_2_1.branch("1");
  ASN1ObjectIdentifier version2_2_2_1_2 = version2_2_2_1.branch("2");
  ASN1ObjectIdentifier version2_2_2_1_3 = version2_2_2_1.branch("3");
  ASN1ObjectIdentifier version2_2_2_1_4 = version2_2_2_1.branch("4");
  ASN1ObjectIdentifier version2_2_2_1_5 = version2_2_2_1.branch("5");
  ASN1ObjectIdentifier version2_2_2_1_6 = version2_2_2_1.branch("6");
  ASN1ObjectIdentifier version2_2_2_2 = version2_2_2.branch("2");

  ASN1ObjectIdentifier version2_2_2_2_1 = version2_2_2_2.branch("1");
  ASN1ObjectIdentifier version2_2_2_2_2 = version2_2_2_2.branch("2");
  ASN1ObjectIdentifier version2_2_2_2_3 = version2_2_2_2.branch("3");
  ASN1ObjectIdentifier version2_2_2_2_4 = version2_2_2_2.branch("4");
  ASN1ObjectIdentifier version2_2_2_2_5 = version2_2_2_2.branch("5");
  /**
   * Branches straight from the root with four arcs, giving 0.4.0.127.0.7.3.1.2.1.
   */
  ASN1ObjectIdentifier version3_1_2_1 = rootVersion.branch("3.1.2.1");
}
