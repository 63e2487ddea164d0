package app.crypto;

import bi.a_2;
import bi.h;
import uh.c_2;

public class DerEncoder {

    /**
     * Returns the DER encoding of a structure built from the algorithm identifier and the
     * primitive form of the given object, or null on failure.
     */
    public static byte[] encodeKeyInfo(a_2 aid, ch.e result)
    {
        // Any exception, including one from a null result, yields null instead of propagating.
        try
        {
            // Converts result to its primitive form before wrapping, unlike encodeKeyObject, which
            // passes the object itself.
            return encodeInfo(new c_2(aid, result.toASN1Primitive()));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Returns the DER encoding of the given structure, or null on failure.
     */
    public static byte[] encodeInfo(c_2 sInfo)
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
    public static byte[] encodeKeyObject(a_2 aid, ch.e result)
    {
        try
        {
            // Both key-structure builders go through encodeKeyStructure, so failures there also
            // yield null.
            return encodeKeyStructure(new h(aid, result));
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
    public static byte[] encodeKeyBytes(a_2 aid, byte[] result)
    {
        try
        {
            return encodeKeyStructure(new h(aid, result));
        }
        catch (Exception e)
        {
            return null;
        }
    }
    /**
     * Returns the DER encoding of the given key structure, or null on failure.
     */
    public static byte[] encodeKeyStructure(h sInfo)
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
