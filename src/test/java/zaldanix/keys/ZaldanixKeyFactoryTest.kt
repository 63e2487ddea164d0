package zaldanix.keys

import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import org.bouncycastle.crypto.digests.SHA3Digest
import org.bouncycastle.pqc.crypto.sphincs.SPHINCS256KeyGenerationParameters
import org.bouncycastle.pqc.crypto.sphincs.SPHINCS256KeyPairGenerator
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory
import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ZaldanixKeyFactoryTest {

    private val keyPair = SPHINCS256KeyPairGenerator().apply {
        init(SPHINCS256KeyGenerationParameters(SecureRandom(), SHA3Digest(256)))
    }.generateKeyPair()
    private val publicEncoding = SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(keyPair.public).encoded
    private val privateEncoding = PrivateKeyInfoFactory.createPrivateKeyInfo(keyPair.private).encoded
    private val factory = ZaldanixKeyFactory()

    @Test
    fun keysReadFromTheirEncodings_encodeBackTheSame_andEqualEachOther() {
        val publicKey = factory.engineGeneratePublic(X509EncodedKeySpec(publicEncoding))
        val privateKey = factory.engineGeneratePrivate(PKCS8EncodedKeySpec(privateEncoding))

        assertEquals("ZALDANIX-256", publicKey.algorithm)
        assertArrayEquals(publicEncoding, publicKey.encoded)
        assertArrayEquals(privateEncoding, privateKey.encoded)
        val again = factory.engineGeneratePublic(X509EncodedKeySpec(publicEncoding))
        assertEquals(publicKey, again)
        assertEquals(publicKey.hashCode(), again.hashCode())
    }

    @Test
    fun aSpecOfTheWrongKind_isRefused() {
        assertThrows(InvalidKeySpecException::class.java) {
            factory.engineGeneratePrivate(X509EncodedKeySpec(publicEncoding))
        }
        assertThrows(InvalidKeySpecException::class.java) {
            factory.engineGeneratePublic(PKCS8EncodedKeySpec(privateEncoding))
        }
    }
}
