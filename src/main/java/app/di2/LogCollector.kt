/*
 * Builds a named collection of device logs by reading the stored comma-separated log list,
 * narrowing it by request, entitlement and remote exclusions, then resolving every remaining
 * type's data in one batch. The stored list is written by saveLogConfig and read back by
 * getLogConfigList. Each call re-reads secure storage, so a save takes effect on the next
 * generateLogs or isLogEnabled call.
 */
package app.di2

import app.model.FeatureFlag
import app.model.ModuleRegistry
import app.model.StorageBackedNotice
import com.belnevio.MMEUtilities
import com.belnevio.sse.models.SignatureData
import kotlinx.serialization.json.JsonArray

class LogCollector(private val clearBox: StorageBackedNotice, private val dataManager: DataResolver, private val remoteConfigurationRepository: ServerConfigStore, private val stateManager: DeviceInitializer, private val storage: SecureStorage, ) {
    companion object

/**
 * timeTakenMs covers only data resolution and result assembly, not the config filtering before it.
 */
data class LogGenerationResults(
        val logsByName: Map<String, List<*>>,
        val disabledLogs: Collection<String>,
        val timestamp: String,
        val timeTakenMs: Long
    )

    suspend fun generateLogs(logTypes: Collection<String>?): LogGenerationResults {
        val configuredLogs = getLogConfigList()
        /**
         * A null or empty request means every configured log. Otherwise only requested names that
         * are also configured survive, so an empty stored list yields no logs at all.
         */
        val enabledLogs = (if (!logTypes.isNullOrEmpty()) {
            logTypes.intersect(configuredLogs)
        } else {
            configuredLogs
        }).toMutableSet()

        // Filter by entitlements
        if (!stateManager.hasEntitlement(FeatureFlag.INMOBILE)) {
            // Without the entitlement, any name outside these four is dropped, even if configured
            // and requested.
            val allowed = setOf("root_check_logs", "malware_info_logs", "polling_gps_location_logs", "device_info_logs")
            enabledLogs.retainAll(allowed)
        }

        // The intersection is computed but not applied to enabledLogs
        enabledLogs.intersect(ModuleRegistry.logTypes.map { it.logName }.toSet())

        // Drop the basic root check when the deep one is requested
        if (enabledLogs.contains("root_check_logs") && enabledLogs.contains("root_deep_check_logs")) {
            // For example, {root_check_logs, root_deep_check_logs} becomes {root_deep_check_logs}.
            enabledLogs.remove("root_check_logs")
        }

        val excludedLogs = remoteConfigurationRepository.getDisabledLogs()?.toSet() ?: emptySet()
        val filteredLogs = enabledLogs.filter { !excludedLogs.contains(it) }

        /**
         * Names with no matching LogType, and below, types with no data identifier, are silently
         * left out of the results.
         */
        val logTypeEnums = filteredLogs.mapNotNull { LogType.fromName(it) }

        val startTime = System.currentTimeMillis()

        // Pair each log type with its data identifier
        val logIndexToTypeMap = logTypeEnums
            .mapNotNull { logType -> logType.dataIdentifier()?.let { logType to it } }
            .toMap()

        val identifiersToResolve = logIndexToTypeMap.values.toList()

        // Note: dataManager.resolveData handles retrieving data for requested identifiers.
        val dataResults = dataManager.resolveData(identifiersToResolve)

        // Assemble results mapping back to enums
        val rawResults = logIndexToTypeMap.entries.map { (logType, identifier) ->
            logType to dataResults.getOrElse(identifier) {
                Logger.d("${logType.name} capture failed: $it")
                // The empty JSON array keeps a failed capture present in logsByName, and it passes
                // the List cast below.
                JsonArray(emptyList())
            }
        }

        val endTime = System.currentTimeMillis()
        val timeTaken = endTime - startTime
        Logger.log(3, "GEN_LOG", "Log collection took: ${timeTaken}ms")

        val logsByName = rawResults.associate { (logType, data) -> logType.logName() to data as List<*> }
        
        // Disabled logs: enabled logs that the remote configuration excludes
        val disabledLogs = enabledLogs.intersect(excludedLogs)

        return LogGenerationResults(
            logsByName = logsByName,
            disabledLogs = disabledLogs,
            timestamp = MMEUtilities.getFormattedDateTime(endTime),
            timeTakenMs = timeTaken
        )
    }

    fun isLogEnabled(logName: String): Boolean {
        val logConfigList = getLogConfigList()
        return logConfigList.contains(logName)
    }

    fun getLogConfigList(): Set<String> {
        val jsonStr = storage.getSecure("logConfigList")
        // Pieces are trimmed and blanks dropped, e.g. " a, ,b" gives {a, b}.
        return if (!jsonStr.isNullOrBlank()) jsonStr.split(",").map { it.trim() }.filter { it.isNotBlank() }.toSet()
        else emptySet()
    }

    fun saveLogConfig(data: SignatureData) {
        // joinToString's default ", " separator round-trips because getLogConfigList trims each
        // piece.
        val jsonSub = data.entry.joinToString { it.asString }
        storage.putSecure("logConfigList", jsonSub)

        // Also update version
        setRemoteLogConfigVersion(data.version)
        // The same version is written under both the remote and the local key.
        clearBox.setValue("logConfigListVersion", data.version)
    }

    fun getLogConfigVersion(): String? = clearBox.getValue("logConfigListVersion")

    fun getRemoteLogConfigVersion(): String? = clearBox.getValue("remoteLogConfigVersion")

    fun setRemoteLogConfigVersion(version: String) { clearBox.setValue("remoteLogConfigVersion", version) }
}
