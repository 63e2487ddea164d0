/*
 * Builds the SDK config object from app assets, with a caller-supplied JsonSerializer2 doing all
 * JSON parsing. loadConfig and loadFromProperties pass fixed keys to dispatch, which picks a
 * branch by key modulo a divisor derived from Arithmetic.keySeed(). One branch prefers a
 * properties asset and otherwise reads JSON from an asset or raw resource. The other validates the
 * properties and parses the server-keys file they name.
 */
package app.model

import android.content.Context
import android.net.Uri
import app.di2.Arithmetic
import com.belnevio.InMobileConfig
import com.belnevio.InMobileServerKeys
import com.belnevio.InvalidConfigException
import java.util.Properties

object ConfigLoader {

    fun dispatch(key: Int, vararg data: Any?): Any? {
        val result = Arithmetic.keySeed() xor 0x8ee9e2e1.toInt()
        return when (key % result) {
            1 -> {
                val context = data[0] as Context
                val jsonSerializer = data[1] as JsonSerializer2
                try {
                    // First try inmobile.properties
                    val assets = context.assets.list("")
                    // assets.list("") covers only the top level of the assets folder, so files in
                    // subfolders are not seen; a null listing fails both asset checks and falls
                    // through to the raw resource.
                    if (assets?.contains("inmobile.properties") == true) {
                        // Returning here skips the JSON path entirely; exceptions from this call
                        // still reach the catch below and are rewrapped.
                        return loadFromProperties(context, jsonSerializer)
                    }

                    // Then try inmobile_config.json
                    val inputStream = if (assets?.contains("inmobile_config.json") == true) {
                        context.assets.open("inmobile_config.json")
                    } else {
                        // With no JSON asset, the raw resource is opened by URI; a null stream
                        // leaves content empty before parsing.
                        context.contentResolver.openInputStream(
                            Uri.parse("android.resource://${context.packageName}/raw/inmobile_config")
                        )
                    }
                    val content = StringBuilder()
                    // Lines are appended without separators, which JSON tolerates because line
                    // breaks are only whitespace between tokens.
                    inputStream?.withStreamLines { lines ->
                        lines.forEach { content.append(it) }
                    }
                    jsonSerializer.fromJson(content.toString(), InMobileConfig::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Every failure in this branch, including a missing resource or a parse error,
                    // surfaces as InvalidConfigException carrying the original message, after the
                    // stack trace is printed.
                    throw InvalidConfigException("Error loading InMobile config: ${e.message}")
                }
            }

            4 -> {
                val context = data[0] as Context
                val jsonSerializer = data[1] as JsonSerializer2
                val properties = Properties()
                context.assets.open("inmobile.properties").use { properties.load(it) }

                // Double quotes are removed anywhere in each value, so an entry written as "abc"
                // yields abc; a missing key stays null.
                val registerUrl = properties.getProperty("registerUrl")?.replace("\"", "")
                val logUrl = properties.getProperty("logUrl")?.replace("\"", "")
                val accountGuid = properties.getProperty("accountGuid")?.replace("\"", "")
                val applicationId = properties.getProperty("applicationId")?.replace("\"", "")
                val serverKeysFile = properties.getProperty("serverKeysMessage")?.replace("\"", "")

                // Required entries are checked in this order and the first blank one throws;
                // applicationId is not checked and may be null.
                if (registerUrl.isNullOrBlank()){
                    throw IllegalArgumentException("registerUrl is null or empty")
                }
                if (logUrl.isNullOrBlank()) {
                    throw IllegalArgumentException("logUrl is null or empty")
                }
                if (accountGuid.isNullOrBlank()) {
                    throw IllegalArgumentException("accountGuid is null or empty")
                }
                if (serverKeysFile.isNullOrBlank()) {
                    throw IllegalArgumentException("serverKeysMessage is null or empty")
                }

                // The serverKeysMessage entry names another asset, which is read fully into memory
                // and closed by use; an empty file is rejected rather than parsed.
                val serverKeysMessageData = context.assets.open(serverKeysFile)
                val serverKeysMessageBytes = serverKeysMessageData.use { it.readBytes() }
                if (serverKeysMessageBytes.isNotEmpty()) {
                    val serverKeysMessage = jsonSerializer.fromJson<InMobileServerKeys>(
                        String(serverKeysMessageBytes),
                        InMobileServerKeys::class.java
                    )
                    return InMobileConfig(
                        accountID = accountGuid,
                        serverKeys = serverKeysMessage,
                        appID = applicationId,
                        registerURL = registerUrl,
                        logURL = logUrl
                    )
                } else {
                    throw Exception("Failed to load serverKeysMessage")
                }
            }
            else -> null
        }
    }

    fun loadFromProperties(context: Context, jsonSerializer: JsonSerializer2): InMobileConfig {
        return dispatch(79924, context, jsonSerializer) as InMobileConfig
    }

    fun loadConfig(context: Context, jsonSerializer: JsonSerializer2): InMobileConfig {
        return dispatch(48601, context, jsonSerializer) as InMobileConfig
    }
}
