package app.crypto;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

public class DerEncoder {

    /**
     * Returns the DER encoding of a structure built from the algorithm identifier and the
     * primitive form of the given object, or null on failure.
     */
    public static byte[] encodeKeyInfo(AlgorithmIdentifier aid, org.bouncycastle.asn1.ASN1Encodable result)
    {
        // Any exception, including one from a null result, yields null instead of propagating.
        try
        {
            // Converts result to its primitive form before wrapping, unlike encodeKeyObject, which
            // passes the object itself.
            return encodeInfo(new PrivateKeyInfo(aid, result.toASN1Primitive()));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Returns the DER encoding of the given structure, or null on failure.
     */
    public static byte[] encodeInfo(PrivateKeyInfo sInfo)
    {
        // Callers must check for null; no exception reaches them from here.
        try
        {
            return sInfo.getEncoded("DER");
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Returns the DER encoding of a key structure built from the algorithm identifier and the
     * given object, or null on failure.
     */
    public static byte[] encodeKeyObject(AlgorithmIdentifier aid, org.bouncycastle.asn1.ASN1Encodable result)
    {
        try
        {
            // Both key-structure builders go through encodeKeyStructure, so failures there also
            // yield null.
            return encodeKeyStructure(new SubjectPublicKeyInfo(aid, result));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Returns the DER encoding of a key structure built from the algorithm identifier and the
     * given bytes, or null on failure.
     */
    public static byte[] encodeKeyBytes(AlgorithmIdentifier aid, byte[] result)
    {
        try
        {
            return encodeKeyStructure(new SubjectPublicKeyInfo(aid, result));
        }
        catch (Exception e)
        {
            return null;
        }
    }
    /**
     * Returns the DER encoding of the given key structure, or null on failure.
     */
    public static byte[] encodeKeyStructure(SubjectPublicKeyInfo sInfo)
    {
        try
        {
            return sInfo.getEncoded("DER");
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
