/*
 * Turns encoded key specs into key objects and back, through the JCA KeyFactorySpi hooks and the
 * Bouncy Castle AsymmetricKeyInfoConverter. The generate methods parse encoded bytes into ASN.1
 * key-info structures. They then pass those structures to generatePrivate or generatePublic, which
 * wrap them in the key classes. engineGetKeySpec goes the other way: it asks the key for
 * getEncoded and wraps the bytes in a spec. Any parse or construction failure comes back as an
 * InvalidKeySpecException.
 */
package zaldanix.keys;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jcajce.provider.util.AsymmetricKeyInfoConverter;

/**
 * Key factory that accepts only PKCS#8 private and X.509 public encodings. Every key it returns is
 * a ZaldanixPrivateKey or a ZaldanixPublicKey.
 */
public class ZaldanixKeyFactory
        extends KeyFactorySpi
implements AsymmetricKeyInfoConverter {
    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        // Any other spec class is rejected before decoding, with the spec's class in the message.
        if (!(keySpec instanceof PKCS8EncodedKeySpec)) {
            throw new InvalidKeySpecException("Unsupported key specification: " + keySpec.getClass() + ".");
        }
        PKCS8EncodedKeySpec encodedKeySpec = (PKCS8EncodedKeySpec)keySpec;
        byte[] encKey = encodedKeySpec.getEncoded();
        try {
            // fromByteArray parses the DER bytes first. Any exception from parsing or from the key
            // constructor, such as missing algorithm parameters, becomes an
            // InvalidKeySpecException. That exception holds only the original's toString, not the
            // exception itself.
            PrivateKeyInfo privKeyInfo = PrivateKeyInfo.getInstance(ASN1Primitive.fromByteArray(encKey));
            return this.generatePrivate(privKeyInfo);
        }
        catch (Exception e) {
            throw new InvalidKeySpecException(e.toString());
        }
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec)
            throws InvalidKeySpecException {
        if (keySpec instanceof X509EncodedKeySpec) {
            X509EncodedKeySpec encodedKeySpec = (X509EncodedKeySpec)keySpec;
            byte[] encKey = encodedKeySpec.getEncoded();
            try {
                // Unlike the private path, SubjectPublicKeyInfo.getInstance takes the byte array
                // directly.
                SubjectPublicKeyInfo pubKeyInfo = SubjectPublicKeyInfo.getInstance(encKey);
                return this.generatePublic(pubKeyInfo);
            }
            catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
        // Uses the spec's own toString in the message. A null spec fails the instanceof test and
        // gives "Unknown key specification: null.".
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpec)
            throws InvalidKeySpecException {
        if (key instanceof ZaldanixPrivateKey) {
            // isAssignableFrom is true when the requested class is PKCS8EncodedKeySpec or one of
            // its subclasses.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else if (key instanceof ZaldanixPublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        } else {
            // Keys of other classes are rejected before the requested spec is looked at. A
            // matching key with an unsupported spec reaches the final throw instead.
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Keys of the two own classes are returned as the same instance, with no conversion.
        if (key instanceof ZaldanixPrivateKey) {
            return key;
        }
        if (key instanceof ZaldanixPublicKey) {
            return key;
        }
        throw new InvalidKeyException("Unsupported key type");
    }

    // Methods
    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo keyInfo) throws IOException {
        // Also called through the converter interface. The key constructor does the parsing and
        // may throw if the info is not a SPHINCS-256 private key.
        return new ZaldanixPrivateKey(keyInfo);
    }

    @Override
    public PublicKey generatePublic(SubjectPublicKeyInfo keyInfo) throws IOException {
        return new ZaldanixPublicKey(keyInfo);
    }
}
