package crypto.gost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.cryptopro.GOST3410PublicKeyAlgParameters;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.junit.Test;

public class GostPrivateKeyTest {

    private static byte[] encodedKey(byte[] littleEndianX) throws Exception {
        return new PrivateKeyInfo(
                new AlgorithmIdentifier(CryptoProObjectIdentifiers.gostR3410_94, new GOST3410PublicKeyAlgParameters(
                        CryptoProObjectIdentifiers.gostR3410_94_CryptoPro_A,
                        CryptoProObjectIdentifiers.gostR3411_94_CryptoProParamSet)),
                new DEROctetString(littleEndianX)).getEncoded("DER");
    }

    @Test
    public void pkcs8KeyReadsLittleEndianValueAndEncodesBackTheSame() throws Exception {
        byte[] encoded = encodedKey(new byte[] {0x02, 0x01});

        GostPrivateKey key = new GostPrivateKey(PrivateKeyInfo.getInstance(encoded));

        assertEquals(BigInteger.valueOf(0x0102), key.getX());
        assertEquals(CryptoProObjectIdentifiers.gostR3410_94_CryptoPro_A.getId(), key.getParameters().getPublicKeyParamSetOID());
        assertEquals("PKCS#8", key.getFormat());
        assertArrayEquals(encoded, key.getEncoded());
        assertEquals(key, new GostPrivateKey(PrivateKeyInfo.getInstance(key.getEncoded())));
        assertTrue(key.toString().startsWith("GOST3410 Private Key ["));
    }

    @Test
    public void topBitOfLittleEndianValueDoesNotMakeItNegative() throws Exception {
        GostPrivateKey key = new GostPrivateKey(PrivateKeyInfo.getInstance(encodedKey(new byte[] {0x01, (byte) 0x80})));

        assertEquals(BigInteger.valueOf(0x8001), key.getX());
    }
}
