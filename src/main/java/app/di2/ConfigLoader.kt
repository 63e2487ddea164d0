/*
 * Builds an InMobileConfig from an asset properties file plus the server-keys asset it names, from
 * a wrapper configuration object, or from raw arguments. loadConfigFromContext runs on the IO
 * dispatcher, reads inmobile.properties, loads the server-keys JSON bytes from the named asset
 * path and hands everything to createConfig. createConfig validates its inputs and deserializes
 * the keys with the injected serializer. Failures on the asset path and the wrapper path are
 * rethrown as InvalidConfigException. parseLogs separately maps log names to known log enum
 * values.
 */
package app.di2

import android.content.Context
import android.content.pm.PackageManager
import com.belnevio.InMobileConfig
import com.belnevio.InMobileFailedException
import com.belnevio.InMobileServerKeys
import com.belnevio.InvalidConfigException
import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import com.belnevio.MMEWrapperConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.JsonSerializer2
import java.util.Properties

class ConfigLoader(private val serializer: JsonSerializer2) {

    suspend fun loadConfigFromContext(context: Context): InMobileConfig = withContext(Dispatchers.IO) {
        return@withContext try {
            // Try to load properties
            val properties = Properties()
            // use closes the asset stream even if load throws; a missing file raises an exception
            // that the outer catch handles.
            context.assets.open("inmobile.properties").use { properties.load(it) }

            // Get required properties
            val serverKeysMessagePath = properties.getProperty("serverKeysMessage")?.filter { it != '"' } ?: ""
            if (serverKeysMessagePath.isBlank()) {
                throw InvalidParameterException("serverKeysMessage is null or empty")
            }

            val accountGuid = AssetConfigLoader.getRequiredProperty("inmobile.properties", properties, "accountGuid")
            val registerUrl = AssetConfigLoader.getRequiredProperty("inmobile.properties", properties, "registerUrl")
            val logUrl = AssetConfigLoader.getRequiredProperty("inmobile.properties", properties, "logUrl")
            // Optional, so a missing or blank applicationId stays null instead of throwing.
            val applicationId = AssetConfigLoader.getProperty(properties, "applicationId")

            val serverKeysData = context.assets.open(serverKeysMessagePath).use { it.readBytes() }
            // A non-numeric interval such as 60s makes toInt throw NumberFormatException, which is
            // logged and yields null rather than failing the whole load.
            val automaticUpdateInterval = try {
                AssetConfigLoader.getProperty(properties, "automaticUpdateInterval")?.toInt()
            } catch (ex: PackageManager.NameNotFoundException) {
                null
            } catch (ex: Exception) {
                ErrorReporter.logException(ex)
                null
            }

            createConfig(
                accountGuid,
                serverKeysData,
                applicationId,
                null,
                registerUrl,
                logUrl,
                automaticUpdateInterval
            )
        } catch (io: Exception) {
            // This catch covers every step above, including the InvalidParameterException thrown
            // for missing keys, so callers see only InvalidConfigException carrying the original
            // exception's text.
            throw InvalidConfigException("Failed to load inmobile properties, ${io}")
        }
    }

    /**
     * Copies the wrapper's key fields straight into InMobileServerKeys with no JSON step; the
     * advertising ID is always null on this path.
     */
    fun createConfigFromWrapper(config: MMEWrapperConfiguration): InMobileConfig {
        try {
            val serverKeys = InMobileServerKeys(
                config.serverKeyData.encryptionPubKey,
                config.serverKeyData.encryptionPubKeyType,
                config.serverKeyData.signature,
                config.serverKeyData.signatureType,
                config.serverKeyData.signingPubKey,
                config.serverKeyData.signingPubKeyType
            )

            return InMobileConfig(
                config.accountID,
                serverKeys,
                config.applicationID,
                null,
                config.registrationURL,
                config.logURL,
                config.automaticUpdateInterval
            )
        } catch (e: Exception) {
            throw InvalidConfigException("Invalid MMEWrapperConfiguration, $e")
        }
    }

    /**
     * An empty account GUID or empty key bytes throws InvalidParameterException before any
     * parsing. The key bytes are decoded as UTF-8 JSON, and any decoding or parsing error is
     * passed to JournalHub and replaced by InMobileFailedException, whose message does not include
     * the original cause.
     */
    fun createConfig(accountGuid: String?, serverKeysMessage: ByteArray?, applicationId: String?, advertisingId: String?, registerServerUrl: String?, logServerUrl: String?, automaticUpdateInterval: Int? = null): InMobileConfig {
        if (accountGuid.isNullOrEmpty()) {
            throw InvalidParameterException("AccountGUID is null or empty during initialize")
        }
        if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            throw InvalidParameterException("ServerKeysMessage is null or empty during initialize")
        }
        val keys = runCatching {
            val jsonString = serverKeysMessage.toString(Charsets.UTF_8)
            InMobileSdk.koin.get<JsonSerializer2>()
            serializer.fromJson<InMobileServerKeys>(jsonString, InMobileServerKeys::class.java)
        }

        val serverKeys = keys.getOrElse { error ->
            JournalHub.reportThrowable(error)
            throw InMobileFailedException("Failed to deserialize the server keys")
        }

        return InMobileConfig(
            accountGuid,
            serverKeys,
            applicationId,
            advertisingId,
            registerServerUrl,
            logServerUrl,
            automaticUpdateInterval
        )
    }

    /**
     * Names that match no enum value are skipped silently, and duplicates collapse because the
     * result is a set, e.g. two copies of one valid name plus one unknown name yield a single
     * element.
     */
    fun parseLogs(logNames: Iterable<String>): Set<MMEConstants.Logs> {
        val result = mutableSetOf<MMEConstants.Logs>()
        logNames.forEach { logName->
            MMEConstants.Logs.values().find { it.logName == logName }
                ?.let(result::add)
        }
        return result
    }

}
