package testutil

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.cert.Certificate
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's Android keystore, which Robolectric does not have: its EC key pair generator (P-256,
 * whatever KeyGenParameterSpec asks), installed for [block] only, so that other classes' runs keep
 * a device without it. [lastPair] is the pair made last. [aesInstalled]: its AES keys instead (the
 * generator and the key store that holds them by alias), gone with their keys after [block].
 */
object DeviceKeyStore {
    var lastPair: KeyPair? = null

    class EcGenerator : KeyPairGeneratorSpi() {
        override fun initialize(keysize: Int, random: SecureRandom?) {}
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {}
        override fun generateKeyPair(): KeyPair = KeyPairGenerator.getInstance("EC")
            .apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair().also { lastPair = it }
    }

    fun installed(block: () -> Unit) {
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "the device's keystore") {
            init { put("KeyPairGenerator.EC", EcGenerator::class.java.name) }
        })
        try { block() } finally { Security.removeProvider("AndroidKeyStore") }
    }

    private val aesKeys = mutableMapOf<String, SecretKey>()

    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { alias = (params as KeyGenParameterSpec).keystoreAlias }
        override fun engineGenerateKey(): SecretKey = KeyGenerator.getInstance("AES").generateKey().also { aesKeys[alias] = it }
    }

    class AesKeys : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineGetKey(alias: String, password: CharArray?): Key? = aesKeys[alias]
        override fun engineContainsAlias(alias: String) = alias in aesKeys
        override fun engineAliases() = Collections.enumeration(aesKeys.keys.toList())
        override fun engineSize() = aesKeys.size
        override fun engineIsKeyEntry(alias: String) = alias in aesKeys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineDeleteEntry(alias: String) { aesKeys.remove(alias) }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key?, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
    }

    fun aesInstalled(block: () -> Unit) {
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "the device's keystore") {
            init {
                put("KeyGenerator.AES", AesGenerator::class.java.name)
                put("KeyStore.AndroidKeyStore", AesKeys::class.java.name)
            }
        })
        try { block() } finally { Security.removeProvider("AndroidKeyStore"); aesKeys.clear() }
    }
}
