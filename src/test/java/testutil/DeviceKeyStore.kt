package testutil

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec

/**
 * The device's Android keystore, which Robolectric does not have: its EC key pair generator (P-256,
 * whatever KeyGenParameterSpec asks), installed for [block] only, so that other classes' runs keep
 * a device without it. [lastPair] is the pair made last.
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
}
