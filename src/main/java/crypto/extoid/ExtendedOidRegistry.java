/*
 * Declares object identifier constants as interface fields, which are implicitly public, static
 * and final. Each child is made by branch, which appends the given arcs to its parent's
 * identifier.
 */
package crypto.extoid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Object identifier constants under a common root.
 */
public interface ExtendedOidRegistry {

    ASN1ObjectIdentifier root = new ASN1ObjectIdentifier("0.4.0.127.0.7");
    /**
     * branch11 is root plus arcs 1.1, giving 0.4.0.127.0.7.1.1.
     */
    ASN1ObjectIdentifier branch11 = root.branch("1.1");

    /**
     * branch41 is 0.4.0.127.0.7.1.1.4.1, and each leaf below adds one final arc: 1 to 6, then 8 to
     * 11.
     */
    ASN1ObjectIdentifier branch41 = branch11.branch("4.1");
    ASN1ObjectIdentifier leaf1 = branch41.branch("1");
    ASN1ObjectIdentifier leaf2 = branch41.branch("2");
    ASN1ObjectIdentifier leaf3 = branch41.branch("3");
    ASN1ObjectIdentifier leaf4 = branch41.branch("4");
    ASN1ObjectIdentifier leaf5 = branch41.branch("5");
    ASN1ObjectIdentifier leaf6 = branch41.branch("6");
    ASN1ObjectIdentifier leaf8 = branch41.branch("8");
    ASN1ObjectIdentifier leaf9 = branch41.branch("9");
    ASN1ObjectIdentifier leaf10 = branch41.branch("10");
    ASN1ObjectIdentifier leaf11 = branch41.branch("11");

    /**
     * rootOne hangs directly off root, giving 0.4.0.127.0.7.1, not off branch11.
     */
    ASN1ObjectIdentifier rootOne = root.branch("1");
    /**
     * branch51 is 0.4.0.127.0.7.1.1.5.1; groupOne and groupTwo add arc 1 or 2, and their leaves
     * add one more, so groupTwoLeaf3 is 0.4.0.127.0.7.1.1.5.1.2.3.
     */
    ASN1ObjectIdentifier branch51 = branch11.branch("5.1");
    ASN1ObjectIdentifier groupOne = branch51.branch("1");
    ASN1ObjectIdentifier groupOneLeaf1 = groupOne.branch("1");
    ASN1ObjectIdentifier groupOneLeaf2 = groupOne.branch("2");
    ASN1ObjectIdentifier groupOneLeaf3 = groupOne.branch("3");
    ASN1ObjectIdentifier groupOneLeaf4 = groupOne.branch("4");
    ASN1ObjectIdentifier groupOneLeaf5 = groupOne.branch("5");
    ASN1ObjectIdentifier groupOneLeaf6 = groupOne.branch("6");

    ASN1ObjectIdentifier groupTwo = branch51.branch("2");
    ASN1ObjectIdentifier groupTwoLeaf1 = groupTwo.branch("1");
    ASN1ObjectIdentifier groupTwoLeaf2 = groupTwo.branch("2");
    ASN1ObjectIdentifier groupTwoLeaf3 = groupTwo.branch("3");
    ASN1ObjectIdentifier groupTwoLeaf4 = groupTwo.branch("4");
}
