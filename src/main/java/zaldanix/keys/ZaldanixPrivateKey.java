/*
 * Wraps a SPHINCS-256 private key from Bouncy Castle. parse reads a PKCS#8 key info and keeps
 * three things: its attribute set, the tree-digest algorithm OID from the algorithm parameters,
 * and the decoded key parameters. equals and hashCode use only the OID and the raw key bytes.
 * getEncoded rebuilds a PKCS#8 structure from the stored state.
 */
package zaldanix.keys;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;
import org.bouncycastle.pqc.asn1.SPHINCS256KeyParams;
import org.bouncycastle.pqc.crypto.sphincs.SPHINCSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.util.Arrays;

public class ZaldanixPrivateKey
        implements PrivateKey, Key {
    // Instance Variables
    public transient ASN1ObjectIdentifier parameters;
    public transient SPHINCSPrivateKeyParameters keyParams;
    /**
     * The PKCS#8 attribute set, which may be null when the encoding has none. It is written back
     * unchanged by getEncoded.
     */
    public transient ASN1Set attributes;

    // Constructors
    public ZaldanixPrivateKey(PrivateKeyInfo keyInfo)
            throws IOException {
        this.parse(keyInfo);
    }

    public final void parse(PrivateKeyInfo keyInfo)
            throws IOException {
        this.attributes = keyInfo.getAttributes();
        // Requires SPHINCS256KeyParams in the algorithm identifier. Without a tree digest, this
        // chain throws.
        parameters = SPHINCS256KeyParams.getInstance(keyInfo.getPrivateKeyAlgorithm().getParameters()).getTreeDigest().getAlgorithm();
        // The cast throws ClassCastException if the factory decodes the info into another key
        // type.
        keyParams = (SPHINCSPrivateKeyParameters)PrivateKeyFactory.createKey(keyInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ZaldanixPrivateKey) {
            ZaldanixPrivateKey zaldanixKey = (ZaldanixPrivateKey)o;
            // Attributes are not compared, so two keys that differ only in attributes are equal.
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
            // When the decoded parameters carry a tree digest, the library factory builds the key
            // info. Otherwise the structure is assembled by hand from the stored OID.
            if (keyParams.getTreeDigest() != null) {
                keyStructure = PrivateKeyInfoFactory.createPrivateKeyInfo(keyParams, attributes);
            } else {
                // Build the encoding from the stored parameters and raw key data
                AlgorithmIdentifier transKey = new AlgorithmIdentifier(PQCObjectIdentifiers.sphincs256, new SPHINCS256KeyParams(new AlgorithmIdentifier(parameters)));
                // The raw key bytes are wrapped as the PKCS#8 private key octet string.
                keyStructure = new PrivateKeyInfo(transKey, new DEROctetString(keyParams.getKeyData()), attributes);
            }
            return keyStructure.getEncoded();
        }
        catch (IOException ignore) {
            // Returns null rather than throwing when encoding fails.
            return null;
        }
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public int hashCode() {
        // Built from the same two parts that equals compares, so equal keys hash alike. Attributes
        // are left out here too.
        return parameters.hashCode() + 37 * Arrays.hashCode(keyParams.getKeyData());
    }
}
