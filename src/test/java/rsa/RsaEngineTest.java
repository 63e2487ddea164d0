package rsa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;

import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

import org.junit.Test;

public class RsaEngineTest {

    private static final RSAPrivateCrtKey KEY = generate();

    private static RSAPrivateCrtKey generate() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            return (RSAPrivateCrtKey) pair.getPrivate();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static RSAPrivateCrtKeyParameters privateKey(BigInteger dP) {
        return new RSAPrivateCrtKeyParameters(KEY.getModulus(), KEY.getPublicExponent(), KEY.getPrivateExponent(),
                KEY.getPrimeP(), KEY.getPrimeQ(), dP, KEY.getPrimeExponentQ(), KEY.getCrtCoefficient());
    }

    private static byte[] encrypt(byte[] message) {
        RsaEngine engine = new RsaEngine();
        engine.init(true, new RSAKeyParameters(false, KEY.getModulus(), KEY.getPublicExponent()));
        return engine.processBlock(message, 0, message.length);
    }

    @Test
    public void blindedCrtDecryptionReturnsTheEncryptedBlock() {
        byte[] message = "block for the engine".getBytes();

        RsaEngine engine = new RsaEngine();
        engine.init(false, privateKey(KEY.getPrimeExponentP()));
        byte[] cipherText = encrypt(message);
        byte[] decrypted = engine.processBlock(cipherText, 0, cipherText.length);

        assertArrayEquals(message, decrypted);
    }

    @Test
    public void faultyCrtResultIsNeverReturned() {
        byte[] cipherText = encrypt("block for the engine".getBytes());

        RsaEngine engine = new RsaEngine();
        engine.init(false, privateKey(KEY.getPrimeExponentP().add(BigInteger.ONE)));

        IllegalStateException error = assertThrows(IllegalStateException.class,
                () -> engine.processBlock(cipherText, 0, cipherText.length));
        assertEquals("RSA engine faulty decryption/signing detected", error.getMessage());
    }
}
