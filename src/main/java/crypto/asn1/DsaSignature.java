package crypto.asn1;

import asn1.DerSequenceObject;
import asn1.EncodableObject;
import asn1.EncodableVector;
import asn1.IntegerObject;
import asn1.PrimitiveObject;
import asn1.SequenceObject;

import java.math.BigInteger;
import java.util.Enumeration;

/**
 * ASN.1 sequence of the two integers r and s.
 */
public class DsaSignature extends EncodableObject {
    
    public IntegerObject rValue;
    public IntegerObject sValue;

    /**
     * Reads only the first two elements, as r then s, and ignores any further ones. An element
     * that is not an integer fails the cast.
     */
    public DsaSignature(SequenceObject seq) {
        Enumeration elements = seq.getObjects();
        rValue = (IntegerObject) elements.nextElement();
        sValue = (IntegerObject) elements.nextElement();
    }

    /**
     * Returns the same instance when given one and null for null. Anything else is parsed as a
     * sequence.
     */
    public static DsaSignature getInstance(Object o) {
        if (o instanceof DsaSignature) {
            return ((DsaSignature) o);
        } else if (o != null) {
            SequenceObject seq = SequenceObject.fromObject(o);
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
    public PrimitiveObject toASN1Primitive() {
        // The order r then s must match the order the sequence constructor reads them in.
        EncodableVector seq = new EncodableVector(2);
        seq.add(rValue);
        seq.add(sValue);
        return new DerSequenceObject(seq);
    }

    /**
     * Wraps r and s as ASN.1 integers for encoding.
     */
    public DsaSignature(BigInteger r, BigInteger s) {
        rValue = new IntegerObject(r);
        sValue = new IntegerObject(s);
    }
}
