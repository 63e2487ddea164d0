/*
 * Stores ASN.1 values in a hashtable keyed by object identifier, alongside a vector that lists
 * each key once. keys() walks that vector rather than the table, so callers get keys in
 * first-insertion order.
 */
package app.crypto;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import kj.h;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Holds entries keyed by object identifier and remembers the order in which keys were first added.
 */
@SuppressWarnings("unchecked")
public class CertificateStore implements h
{
    public Hashtable entries;
    public Vector    keyOrder;

    public CertificateStore()
    {
        this(new Hashtable(), new Vector());
    }

    public CertificateStore(Hashtable entries, Vector keyOrder)
    {
        this.entries  = entries;
        this.keyOrder = keyOrder;
    }

    public org.bouncycastle.asn1.ASN1Encodable getEntry(
        ASN1ObjectIdentifier id)
    {
        return (org.bouncycastle.asn1.ASN1Encodable) entries.get(id);
    }

    public Enumeration keys()
    {
        return keyOrder.elements();
    }

    /**
     * Replacing an existing key updates its value but leaves its place in keyOrder unchanged, so
     * the vector never gains a duplicate.
     */
    public void putEntry(
        ASN1ObjectIdentifier id,
        org.bouncycastle.asn1.ASN1Encodable entry)
    {
        if (entries.containsKey(id))
        {
            entries.put(id, entry);
        }
        else
        {
            entries.put(id, entry);
            keyOrder.addElement(id);
        }
    }
}
