/*
 * Wraps a SPHINCS-256 public key from Bouncy Castle. parse reads an X.509 SubjectPublicKeyInfo and
 * keeps the tree-digest OID and the decoded public key parameters. equals and hashCode compare the
 * OID and the raw key bytes. getEncoded rebuilds the X.509 structure, through the library factory
 * or by hand.
 */
package zaldanix.keys;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;
import org.bouncycastle.pqc.asn1.SPHINCS256KeyParams;
import org.bouncycastle.pqc.crypto.sphincs.SPHINCSPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.PublicKeyFactory;
import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.util.Arrays;

public class ZaldanixPublicKey
implements PublicKey, Key {
    // Instance Variables
    public transient ASN1ObjectIdentifier parameters;
    /**
     * Both fields are transient, so Java serialization does not carry them.
     */
    public transient SPHINCSPublicKeyParameters keyParams;

    // Constructors
    public ZaldanixPublicKey(SubjectPublicKeyInfo keyInfo)
            throws IOException {
        this.parse(keyInfo);
    }

    public final void parse(SubjectPublicKeyInfo keyInfo)
            throws IOException {
        // Throws unless the algorithm identifier carries SPHINCS256KeyParams with a tree digest.
        parameters = SPHINCS256KeyParams.getInstance(keyInfo.getAlgorithm().getParameters()).getTreeDigest().getAlgorithm();
        // The cast fails if the decoded parameters are not public SPHINCS parameters.
        keyParams = (SPHINCSPublicKeyParameters)PublicKeyFactory.createKey(keyInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ZaldanixPublicKey) {
            ZaldanixPublicKey zaldanixKey = (ZaldanixPublicKey)o;
            // Compares the tree-digest OID and the key bytes element by element.
            return parameters.equals(zaldanixKey.parameters) && Arrays.areEqual(keyParams.getKeyData(), zaldanixKey.keyParams.getKeyData());
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return "ZALDANIX-256";
    }

    @Override
    public byte[] getEncoded() {
        try {
            ASN1Object keyStructure;
            // With a tree digest present, the library factory encodes the key. Otherwise the
            // identifier is built from the stored OID.
            if (keyParams.getTreeDigest() != null) {
                keyStructure = SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(keyParams);
            } else {
                // Build the encoding from the stored parameters and raw key data
                AlgorithmIdentifier transKey = new AlgorithmIdentifier(PQCObjectIdentifiers.sphincs256, new SPHINCS256KeyParams(new AlgorithmIdentifier(parameters)));
                // The raw key bytes become the subject public key bit string.
                keyStructure = new SubjectPublicKeyInfo(transKey, keyParams.getKeyData());
            }
            return keyStructure.getEncoded();
        }
        catch (IOException ignore) {
            // Returns null when encoding fails, so callers should check the result.
            return null;
        }
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public int hashCode() {
        // Uses the same OID and key bytes as equals, so equal keys give equal hash codes.
        return parameters.hashCode() + 37 * Arrays.hashCode(keyParams.getKeyData());
    }
}
