package app.di2

import android.content.Context
import com.belnevio.InMobileConfig
import com.belnevio.InMobileFailedException
import com.belnevio.MLScoringLog
import com.belnevio.MMEConstants
import com.belnevio.RootLog
import java.io.File
import og.p0_2
import app.model.ConfigLoader
import app.model.ConfigStore

internal class MobileEngine {

    companion object {
        /**
         * Runs the first-time setup with [key] and either the given [config] or one loaded by [ConfigLoader].
         *
         * @throws InMobileFailedException if a Frida server binary is found on the device.
         */
        class SetupJob(private val context: Context, private val config: InMobileConfig?, private val key: String) {
            suspend operator fun invoke(coroutineScope: p0_2): String {
                // Must run before the DependencyContainer.koin lookups below; it also runs on
                // devices that the next check then rejects.
                DependencyContainer.start(context)
                // Refuse to run when a Frida server binary is present on the device.
                if (File("/data/local/tmp/frida-server").exists() || File("/data/local/tmp/re.frida.server").exists()) {
                    throw InMobileFailedException("Initialize failed, device is compromised")
                }

                // A caller-supplied config always wins; the stored config is loaded only when
                // config is null.
                val configObj = config ?: ConfigLoader.loadConfig(context, DependencyContainer.koin.get<ConfigStore>())

                // The provider receives both the key and the resolved config before the message is
                // built, so if this call throws, no message is returned.
                DependencyContainer.koin.get<RootStatusProvider>().updateConfig(key = key, config = configObj)

                return "Setup complete for accountID " + configObj.accountID

            }
        }

        /**
         * Runs [initializeSdk] with the given context, login and config.
         */
        class ConfigureJob(private val context: Context, private val login: String, private val config: InMobileConfig?) {
            suspend operator fun invoke(coroutineScope: p0_2): String {
                return initializeSdk(context, login, config)
            }
        }
    }

    /**
     * Runs [setRootLogging] with the captured flag.
     */
    inner class InitJob (private val verbose: Boolean) {
        suspend operator fun invoke(coroutineScope: p0_2): RootLog {
            return setRootLogging(verbose)
        }
    }

    /**
     * Jobs here are inner classes of an inner class, so creating one needs both a MobileEngine and
     * a PayloadApi instance.
     */
    inner class PayloadApi {
        inner class UploadEventJob(private val logs: List<MMEConstants.Logs>,
                                   private val uaMap: Map<String, String>,
                                   private val collectLogs: String,
                                   private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?,
                                   private val v1: Boolean,
                                   private val type: MMEConstants.MLEventType) {
            suspend operator fun invoke(coroutineScope: p0_2): ByteArray? {
                return sendEventPayload(
                    logs,
                    uaMap, collectLogs,
                    disclosures,
                    v1,
                    type)
            }
        }

        inner class UploadMapJob(private val uaMap: Map<String, String>, private val v1: Boolean, private val type: String) {
            suspend operator fun invoke(coroutineScope: p0_2): ByteArray? {
                return sendPayload(uaMap, v1, type)
            }
        }

        inner class UploadBatchJob(private val list: List<String>, private val type: String) {
            suspend operator fun invoke(coroutineScope: p0_2): ByteArray? {
                return uploadPayloads(list, type)
            }
        }
    }

    inner class FetchScoringLogJob (private val mlseType: MMEConstants.MLEventType) {
        suspend operator fun invoke(coroutineScope: p0_2): MLScoringLog {
            return api.fetchScoringLog(mlseType)
        }
    }

    /**
     * Implements the () -> String function type, so this single instance can be passed wherever a
     * message supplier is expected.
     */
    object UnregisterFailedMessage: () -> String {
        override fun invoke(): String {
            return "Unregistration with the server failed. Cleanup will proceed anyway."
        }
    }
}
