/*
 * GOST 3410 private key that keeps the secret value x with its parameters, built from another such
 * key, from a spec of p, q and a, or from a PKCS#8 PrivateKeyInfo. getEncoded writes x as
 * little-endian octets inside a PrivateKeyInfo, the layout the PrivateKeyInfo constructor reads
 * back. getEntry, keys and putEntry are forwarded to a CertificateStore created with each
 * instance. Equality accepts any GOST3410PrivateKey and compares x and selected parameter fields.
 */
package crypto.gost;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.cryptopro.GOST3410PublicKeyAlgParameters;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.params.GOST3410PrivateKeyParameters;
import org.bouncycastle.jcajce.provider.asymmetric.util.GOST3410Util;
import org.bouncycastle.jce.interfaces.GOST3410Params;
import org.bouncycastle.jce.interfaces.GOST3410PrivateKey;
import org.bouncycastle.jce.spec.GOST3410ParameterSpec;
import org.bouncycastle.jce.spec.GOST3410PrivateKeySpec;
import org.bouncycastle.jce.spec.GOST3410PublicKeyParameterSetSpec;

import app.crypto.CertificateStore;

import kj.h;

/**
 * Any GOST3410PrivateKey counts as a possible equal, not just this class.
 */
public class GostPrivateKey
        implements GOST3410PrivateKey, h
{
    /**
     * Created per instance and marked transient, so Java serialization leaves it out; the three
     * entry methods below use it.
     */
    public transient h certificateStore = new CertificateStore();

    public BigInteger                x;
    /**
     * Transient like the store; getEncoded, equals and hashCode all read it.
     */
    public transient GOST3410Params parameters;

    public GostPrivateKey(GOST3410PrivateKey key)
    {
        this.x = key.getX();
        this.parameters = key.getParameters();
    }

    /**
     * True for the same reference, including two nulls; otherwise a null o1 gives false and a
     * non-null o1 decides through its equals.
     */
    public final boolean valuesEqual(
            Object o1,
            Object o2)
    {
        return (o1 == o2) || ((o1 != null) && o1.equals(o2));
    }

    @Override
    public boolean equals(
            Object o)
    {
        // A null o also fails instanceof and returns false.
        if (!(o instanceof GOST3410PrivateKey))
        {
            return false;
        }

        GOST3410PrivateKey other = (GOST3410PrivateKey)o;

        // Compares x, getPublicKeyParameters() and getDigestParamSetOID(); getEncryptionParamSetOID()
        // goes through valuesEqual, so two null values count as equal.
        return getX().equals(other.getX()) && getParameters().getPublicKeyParameters().equals(other.getParameters().getPublicKeyParameters())
                && getParameters().getDigestParamSetOID().equals(other.getParameters().getDigestParamSetOID()) &&
                valuesEqual(getParameters().getEncryptionParamSetOID(), other.getParameters().getEncryptionParamSetOID());
    }

    /*
     * privateKey is an octet stream of little-endian.
     */
    @Override
    public String getAlgorithm()
    {
        return "GOST3410";
    }

    /**
     * @return PKCS8 octet-stream of little-endian
     */
    @Override
    public byte[] getEncoded()
    {
        // toByteArray is big-endian two's complement and may add a leading zero sign byte. When
        // that byte is zero, the array is sized one shorter and the loop copies from the end, so
        // the zero is skipped. For x = 0x80, bytes is {0x00, 0x80} and encKey is {0x80}. For x =
        // 0x0102, encKey is {0x02, 0x01}. For x = 0, encKey is empty.
        byte[] bytes = this.getX().toByteArray();
        byte[] encKey = new byte[bytes[0] == 0 ? bytes.length - 1 : bytes.length];

        for (int i = 0; i != encKey.length; i++)
        {
            encKey[i] = bytes[bytes.length - 1 - i];
        }

        try
        {
            PrivateKeyInfo info;
            
            // Only a GOST3410ParameterSpec puts its key and digest parameter sets into the encoding; any
            // other parameters write gostR3410_94 alone.
            if (parameters instanceof GOST3410ParameterSpec)
            {
                info = new PrivateKeyInfo(
                        new AlgorithmIdentifier(
                                CryptoProObjectIdentifiers.gostR3410_94,
                                new GOST3410PublicKeyAlgParameters(
                                        new ASN1ObjectIdentifier(parameters.getPublicKeyParamSetOID()),
                                        new ASN1ObjectIdentifier(parameters.getDigestParamSetOID()))),
                        new DEROctetString(encKey));
            }
            else
            {
                info = new PrivateKeyInfo(
                        new AlgorithmIdentifier(CryptoProObjectIdentifiers.gostR3410_94),
                        new DEROctetString(encKey));
            }

            // An IOException from this DER encoding makes the method return null rather than
            // throw, so callers must check for null.
            return info.getEncoded("DER");
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * @return the key encoding format
     */
    @Override
    public String getFormat()
    {
        return "PKCS#8";
    }

    @Override
    public GOST3410Params getParameters()
    {
        return parameters;
    }

    @Override
    public BigInteger getX()
    {
        return x;
    }

    @Override
    public ASN1Encodable getEntry(ASN1ObjectIdentifier id)
    {
        return certificateStore.getEntry(id);
    }

    @Override
    public Enumeration keys()
    {
        return certificateStore.keys();
    }

    @Override
    public void putEntry(ASN1ObjectIdentifier id, ASN1Encodable entry)
    {
        certificateStore.putEntry(id, entry);
    }

    @Override
    public int hashCode()
    {
        // Combines x and the parameters by XOR of their hash codes.
        return getX().hashCode() ^ parameters.hashCode();
    }

    @Override
    public String toString()
    {
        try
        {
            // The parameters handed on come from converting this key with
            // GOST3410Util.generatePrivateKeyParameter. Its checked InvalidKeyException is
            // rethrown unchecked as IllegalStateException with the same message.
            return cj.c_2.b("GOST3410", x,
                    ((GOST3410PrivateKeyParameters) GOST3410Util.generatePrivateKeyParameter(this))
                            .getParameters());
        }
        catch (InvalidKeyException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }


    public GostPrivateKey(GOST3410PrivateKeySpec spec)
    {
        this.x = spec.getX();
        // Only p, q and a from the spec go into the parameter set.
        this.parameters = new GOST3410ParameterSpec(new GOST3410PublicKeyParameterSetSpec(spec.getP(), spec.getQ(), spec.getA()));
    }

    public GostPrivateKey(PrivateKeyInfo info)
            throws IOException
    {
        // The AlgorithmIdentifier's parameters supply the OIDs that fromPublicKeyAlg turns into
        // the parameter spec at the end.
        GOST3410PublicKeyAlgParameters params = GOST3410PublicKeyAlgParameters.getInstance(info.getPrivateKeyAlgorithm().getParameters());
        ASN1Encodable privKey = info.parsePrivateKey();

        // The key is read either directly as an ASN1Integer or as little-endian octets reversed into
        // big-endian, so {0x02, 0x01} yields 0x0102.
        BigInteger x;
        if (privKey instanceof ASN1Integer)
        {
            x = ASN1Integer.getInstance(privKey).getValue();
        }
        else
        {
            // parsePrivateKey is called a second time here to get the octet string.
            byte[] encKey = ASN1OctetString.getInstance(info.parsePrivateKey()).getOctets();
            byte[] keyBytes = new byte[encKey.length];

            for (int i = 0; i != encKey.length; i++)
            {
                keyBytes[i] = encKey[encKey.length - 1 - i];
            }

            // Signum 1 keeps the value non-negative, so octets {0x80} give 128 rather than -128.
            x = new BigInteger(1, keyBytes);
        }

        this.x = x;
        this.parameters = GOST3410ParameterSpec.fromPublicKeyAlg(params);
    }
}
