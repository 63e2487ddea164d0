package app.di2

import com.belnevio.InMobileServerKeys
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class InMobileServerKeysSerializerTest {

    private val keys = InMobileServerKeys("enc-key", "RSA", "sig", "SHA256withRSA", "sign-key", "RSA")

    @Test
    fun serverKeysRoundTripThroughJson() {
        val json = Json.encodeToString(InMobileServerKeysSerializer, keys)

        assertTrue(json.contains("\"signingPubKey\":\"sign-key\""))
        assertEquals(keys, Json.decodeFromString(InMobileServerKeysSerializer, json))
    }

    @Test
    fun aMissingKeyIsRejected() {
        val json = """{"encryptionPubKey":"e","encryptionPubKeyType":"RSA","signature":"s","signatureType":"t","signingPubKey":"k"}"""

        val error = assertThrows(SerializationException::class.java) { Json.decodeFromString(InMobileServerKeysSerializer, json) }
        assertTrue(error.message!!.contains("signingPubKeyType"))
    }
}
