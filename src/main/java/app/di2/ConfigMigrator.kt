/*
 * Moves stored configuration from older storage layouts into ConfigStore, tracking progress with
 * an integer schema marker in greyBox. migrate treats a missing marker as 0 and, unless the marker
 * is already 2, upgrades from the recorded version and then writes 2. Version 0 data is spread
 * across clearBox and greyBox keys, while version 1 data is a single JSON object.
 */
package app.di2

import com.belnevio.InMobileConfig
import com.belnevio.InMobileServerKeys
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.model.ByteCodec
import app.model.GreyStore
import app.model.JsonReader2
import app.model.StorageBackedNotice

class ConfigMigrator(
    private val clearBox: StorageBackedNotice,
    private val greyBox: GreyStore,
    private val stateDao: ConfigStore,
) {
    companion object

    fun migrate() {
        val schema = greyBox.getInt("i_schema") ?: 0
        if (schema != 2) {
            upgrade(schema)
            // The marker is written even when the config could not be rebuilt, so a failed
            // migration is not retried on a later call.
            greyBox.putInt("i_schema", 2)
        }
    }

    fun upgrade(fromVersion: Int) {
        upgradeConfig(fromVersion)
    }

    /**
     * Only versions below 1 and exactly 1 are handled; any other value, such as 3, returns without
     * changes.
     */
    fun upgradeConfig(fromVersion: Int) {
        if (fromVersion < 1) {
            // Config stored in the pre-10.8 layout
            runCatching {
                // The !! assertions turn a missing GUID or key entry into an exception caught by
                // runCatching, so incomplete old data is logged instead of migrated.
                val accountGuid = clearBox.getString("K9M4b(q")!!
                val serverKeys = JsonReader2.read(clearBox, "Q@843cU", InMobileServerKeys.serializer())!!
                // A stored literal string null counts as no application ID.
                val applicationId = clearBox.getString("L0D4^32")?.takeIf { it != "null" }
                val advertisingId = greyBox.getString("a_advertId")
                InMobileConfig(accountGuid, serverKeys, applicationId, advertisingId)
            }.onSuccess { config ->
                stateDao.setInitParams(config)
            }.onFailure { error ->
                JournalHub.info("InMobileConfig could not be upgraded from pre-10.8 form")
                JournalHub.error(error)
            }
            // Only a legacy flag that is true sets both new flags; the legacy entry is removed
            // whether it is true or false.
            if (greyBox.contains("a_registeredState")) {
                if (greyBox.getBoolean("a_registeredState") == true) {
                    greyBox.putBoolean("b_registeredState", true)
                    greyBox.putBoolean("b_instructionSetReceived", true)
                }
                greyBox.remove("a_registeredState")
            }
            // These legacy keys are removed whether or not the config rebuild succeeded.
            clearBox.remove("L0D4^32")
            clearBox.remove("K9M4b(q")
            clearBox.remove("Q@843cU")
            greyBox.remove("a_advertId")
            clearBox.remove("a_publicSDKToServerKey")
            clearBox.remove("a_publicVerificationKey")
        } else if (fromVersion == 1) {
            // Config stored as the 10.8 init parameters object
            runCatching {
                val initParams = JsonReader2.read(greyBox, "s_initParams", JsonObject.serializer())
                    ?: throw IllegalStateException("No previous config found")
                val accountGuid = initParams["accountGuid"]!!.jsonPrimitive.content
                val encryptionPubKey = ByteCodec.encode(
                    Json.decodeFromJsonElement(ByteArraySerializer(), initParams["serverEncryptionPubKey"]!!)
                )
                val signingPubKey = ByteCodec.encode(
                    Json.decodeFromJsonElement(ByteArraySerializer(), initParams["serverSigningPubKey"]!!)
                )
                // Only the two public keys come from the stored object; every other key field is a
                // fixed value.
                val serverKeys = InMobileServerKeys(encryptionPubKey, "RSA", "dummy", "RSA-PSS-SHA256", signingPubKey, "RSA")
                val applicationId = initParams["applicationId"]?.jsonPrimitive?.content?.takeIf { it != "null" }
                val advertisingId = initParams["advertisingId"]?.jsonPrimitive?.content
                InMobileConfig(accountGuid, serverKeys, applicationId, advertisingId)
            }.onSuccess { config ->
                stateDao.setInitParams(config)
            }.onFailure { error ->
                JournalHub.info("InMobileConfig could not be upgraded from 10.8 form")
                JournalHub.error(error)
            }
        }
    }
}
