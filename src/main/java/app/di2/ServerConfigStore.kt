package app.di2

import app.model.ColorBoxStorage
import app.model.GreyStore
import app.model.JsonSerializer2
import app.model.StorageBackedNotice
import com.belnevio.sse.models.ServerInstructionSet
import com.belnevio.sse.models.SigFileVersions

/**
 * Class that stores instructions received from the server set
 */
class ServerConfigStore(
    private val blackBox: ColorBoxStorage,
    private val clearBox: StorageBackedNotice,
    private val greyBox: GreyStore,
    private val serializer: JsonSerializer2,
    private val stateStorage: ConfigStore
) {
    /**
     * Set the configuration state from the server instructions
     * @param serverInstructionsJsonStr JSON-encoded ServerInstructionSet string
     */
    fun applyServerInstructions(serverInstructionsJsonStr: String) {
        val serverInstructions =
            serializer.fromJson<ServerInstructionSet>(serverInstructionsJsonStr, ServerInstructionSet::class.java)

        // Entitlements and replay settings go to separate stores; the entitlements are kept as
        // JSON text for getEntitlements to parse.
        greyBox.setValue(
            "entitlements",
            serializer.toJson(serverInstructions.license.entitlements, stringListType)
        )
        greyBox.setValue("disabledLogs", serverInstructions.settings.disabledLogs.toString())
        blackBox.setValue("replayDetectionStatus", serverInstructions.settings.replayDetection.status)
        // Stored in milliseconds, matching getReplayDetectionThreshold: a thresholdTime of 30 is
        // saved as 30000.
        blackBox.putLong(
            "replayDetectionThreshold",
            serverInstructions.settings.replayDetection.thresholdTime.times(1000L)
        )
        // Set only after every value above is written, so an exception from parsing or any earlier
        // write leaves the flag unchanged.
        stateStorage.setInstructionSetReceived(true)
    }

    /**
     * Set the remote signature file versions
     * @param sigFileVersionsJsonStr JSON-encoded SigFileVersions string
     */
    fun applySigFileVersions(sigFileVersionsJsonStr: String) {
        val sigFileVersions =
            serializer.fromJson<SigFileVersions>(sigFileVersionsJsonStr, SigFileVersions::class.java)
        clearBox.setValue("remoteRootSigVersion", sigFileVersions.latestRootVersion)
        clearBox.setValue("remoteMwSigVersion", sigFileVersions.latestMalwareVersion)
        clearBox.setValue("remoteLogConfigVersion", sigFileVersions.latestLogConfigVersion)
    }

    /**
     * Gets the entitlements.
     * @return The entitlements or null
     */
    fun getEntitlements(): Collection<String>? {
        // Null means nothing has been stored under this key yet, which differs from an empty list.
        val entitlementsRaw = greyBox.getValue("entitlements") ?: return null
        return serializer.fromJson(entitlementsRaw, stringListType)
    }

    /**
     * Get the disabled logs.
     * @return The disabled logs or null
     */
    fun getDisabledLogs(): List<String>? {
        val disabledLogsRaw = greyBox.getValue("disabledLogs") ?: return null
        return serializer.fromJson(disabledLogsRaw, stringListType)
    }

    /**
     * Get the ReplayDetection Value
     * @return replay detection status is enabled or not
     */
    fun getIsReplayDetectionEnabled(): Boolean? {
        val replayDetectionEnabled =
            blackBox.getValue("replayDetectionStatus") ?: return null
        // Only the exact stored string "enable" counts as enabled; any other value gives false,
        // and a missing value gives null.
        return replayDetectionEnabled == "enable"
    }

    /**
     * Get the ReplayDetection Threshold
     * @return replay detection threshold in millisecond
     */
    fun getReplayDetectionThreshold(): Long? {
        return blackBox.getLong("replayDetectionThreshold")
    }

    /**
     * Get the Remote Root Signature Version
     * @return Remote Root Signature Version
     */
    fun getRemoteRootSigVersion(): String? {
        return clearBox.getValue("remoteRootSigVersion")
    }

    /**
     * Get the Remote MW Signature Version
     * @return Remote MW Signature Version
     */
    fun getRemoteMwSigVersion(): String? {
        return clearBox.getValue("remoteMwSigVersion")
    }

    /**
     * Get the Remote Log Config Version
     * @return Remote Log Config Version
     */
    fun getRemoteLogConfigVersion(): String? {
        return clearBox.getValue("remoteLogConfigVersion")
    }

    private companion object {
        /**
         * Shared by the entitlements writer and both list readers so stored JSON is read back as
         * the same list type.
         */
        private val stringListType = StringListTypeToken().getType()
    }
}
