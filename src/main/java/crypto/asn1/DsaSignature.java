/*
 * Holds a DSA-style signature as two ASN.1 integers and converts it to and from a DER sequence of
 * r then s. getInstance accepts an existing instance, or anything ASN1Sequence.getInstance can
 * read, and returns null for null. toASN1Primitive writes r before s, the same order the sequence
 * constructor reads them.
 */
package crypto.asn1;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

import java.math.BigInteger;
import java.util.Enumeration;

/**
 * ASN.1 sequence of the two integers r and s.
 */
public class DsaSignature extends ASN1Object {
    
    public ASN1Integer rValue;
    public ASN1Integer sValue;

    /**
     * Reads only the first two elements and casts each to ASN1Integer; a non-integer throws
     * ClassCastException, fewer than two elements make nextElement throw, and any extra elements
     * are ignored.
     */
    public DsaSignature(ASN1Sequence seq) {
        Enumeration elements = seq.getObjects();
        rValue = (ASN1Integer) elements.nextElement();
        sValue = (ASN1Integer) elements.nextElement();
    }

    public static DsaSignature getInstance(Object o) {
        if (o instanceof DsaSignature) {
            // An existing instance is returned as is, not copied.
            return ((DsaSignature) o);
        } else if (o != null) {
            ASN1Sequence seq = ASN1Sequence.getInstance(o);
            return new DsaSignature(seq);
        } else {
            return null;
        }
    }


    public BigInteger getSValue() {
        return sValue.getValue();
    }

    public BigInteger getRValue() {
        return rValue.getValue();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector seq = new ASN1EncodableVector(2);
        seq.add(rValue);
        seq.add(sValue);
        return new DERSequence(seq);
    }

    /**
     * Wraps r and s as given, with no range checks on them.
     */
    public DsaSignature(BigInteger r, BigInteger s) {
        rValue = new ASN1Integer(r);
        sValue = new ASN1Integer(s);
    }
}
