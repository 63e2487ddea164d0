/*
 * Compares, hashes and parses X.500 names for a name style. match pairs each RDN of the first name
 * with an unused equal RDN of the second name. hash folds every attribute type and canonical value
 * into one int. parseValue turns a string attribute value into an ASN.1 value. Subclasses can
 * override createValue and rdnEquals to change how values are built and RDNs are compared, while
 * matchAndRemove and encodedHash are final.
 */
package app.x500;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1ParsingException;
import org.bouncycastle.asn1.DERUTF8String;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.bouncycastle.asn1.x500.X500Name;
import x500.NameStyle;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;

public abstract class StandardX500NameMatcher implements NameStyle {

    /**
     * Copies every key and its value from source into a new Hashtable; the keys and values
     * themselves are the same objects, not clones.
     */
    public static Hashtable copyHashtable(Hashtable source) {
        Hashtable<Object, Object> hashtable = new Hashtable<>();
        Enumeration<Object> enumeration = source.keys();
        while (enumeration.hasMoreElements()) {
            Object object = enumeration.nextElement();
            hashtable.put(object, source.get(object));
        }
        return hashtable;
    }

    @Override
    public boolean match(X500Name name1, X500Name name2) {
        RDN[] rdnsX500Name1 = name1.getRDNs();
        RDN[] rdnsX500Name2 = name2.getRDNs();
        // Names with different RDN counts never match, and this check lets the loop below assume
        // both arrays have equal length.
        if (rdnsX500Name1.length != rdnsX500Name2.length)
            return false;
        // Names whose leading attribute types differ are matched from the end
        boolean reverse;
        // When there are no RDNs, or either leading RDN has no first attribute, the search runs
        // forward.
        if (rdnsX500Name1.length != 0 && rdnsX500Name1[0].getFirst() != null && rdnsX500Name2[0].getFirst() != null) {
            reverse = !rdnsX500Name1[0].getFirst().getType().equals(rdnsX500Name2[0].getFirst().getType());
        } else {
            reverse = false;
        }
        // Each RDN of the first name must use up a distinct RDN of the second, because matches are
        // cleared; a repeated RDN in the first name needs its own repeat in the second.
        for (int i = 0; i != rdnsX500Name1.length; i++) {
            if (!matchAndRemove(reverse, rdnsX500Name1[i], rdnsX500Name2))
                return false;
        }
        return true;
    }

    @Override
    public int hash(X500Name name) {
        int j = 0;
        RDN[] rdns = name.getRDNs();
        for (int i = 0; i != rdns.length; i++) {
            // XOR makes the result independent of RDN and attribute order: attributes A then B
            // give hA^hB, the same as B then A.
            if (rdns[i].isMultiValued()) {
                AttributeTypeAndValue[] values = rdns[i].getTypesAndValues();
                for (int k = 0; k != values.length; k++) {
                    int m = j ^ values[k].getType().hashCode();
                    j = m ^ encodedHash(values[k].getValue());
                }
            } else {
                int k = j ^ rdns[i].getFirst().getType().hashCode();
                j = k ^ encodedHash(rdns[i].getFirst().getValue());
            }
        }
        return j;
    }

    @Override
    public ASN1Encodable parseValue(ASN1ObjectIdentifier oid, String value) {
        // A value starting with '#' is hex-encoded ASN.1 and is decoded from index 1; a decode
        // failure is rethrown as ASN1ParsingException naming the OID.
        if (value.length() != 0 && value.charAt(0) == '#')
            try {
                return X500NameConverter.valueFromHex(value, 1);
            } catch (IOException ex) {
                throw new ASN1ParsingException("can't recode value for oid " + oid.getId());
            }
        // A single leading backslash is dropped, so "\#a" becomes the text "#a" instead of being
        // read as hex.
        if (value.length() != 0 && value.charAt(0) == '\\')
            value = value.substring(1);
        return createValue(oid, value);
    }

    public final int encodedHash(ASN1Encodable value) {
        return X500NameConverter.toCanonicalForm(value).hashCode();
    }

    /**
     * Builds a UTF8String for every OID unless a subclass overrides it.
     */
    public ASN1Encodable createValue(ASN1ObjectIdentifier oid, String value) {
        return new DERUTF8String(value);
    }

    // Finds an equal RDN among the candidates and clears it so it is not matched twice
    public final boolean matchAndRemove(boolean reverse, RDN rdn, RDN[] candidates) {
        // The reverse scan checks the last candidates first; only the first unused equal candidate
        // found is cleared.
        if (reverse) {
            for (int i = candidates.length - 1; i >= 0; i--) {
                if (candidates[i] != null && rdnEquals(rdn, candidates[i])) {
                    candidates[i] = null;
                    return true;
                }
            }
        } else {
            for (int i = 0; i != candidates.length; i++) {
                if (candidates[i] != null && rdnEquals(rdn, candidates[i])) {
                    candidates[i] = null;
                    return true;
                }
            }
        }
        return false;
    }

    public boolean rdnEquals(RDN first, RDN second) {
        return X500NameConverter.rdnsEqual(first, second);
    }
}
