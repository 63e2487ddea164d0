package app.di2

import android.os.Build
import app.di2.LocationSources.DeviceIds
import app.model.EmulatorDetector
import app.model.RomDetector
import app.model.SupportedAbisAccess
import com.belnevio.InMobileFailedException
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.Metadata
import com.belnevio.sse.models.NameValuePair
import com.belnevio.sse.models.RuntimeInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Collects device metadata (stored identifiers, emulator detection result
 * and core device details) into a [Metadata] object.
 */
class DeviceMetadataService(
    private val dataManager: DataResolver,
    private val emulatorDetection: EmulatorDetector,
    private val operatingSystemInfo: RomDetector,
    private val runtimeInfo: RuntimeInfo,
    private val stateStorage: ConfigStore,
) {
    
    /**
     * Fetches metadata without customer options.
     * 
     * @return Metadata object with device information
     * @throws InMobileFailedException if the device is not initialized
     */
    suspend fun fetchMetadata(): Metadata {
        // Passes includeUnavailableFields = false, so sensorManagerValues stays null and no
        // symbol, log settings or custom field names are sent.
        return fetchMetadataWithOptions(
            symbol = null,
            disabledLogs = null,
            customFieldsNames = null,
            includeUnavailableFields = false
        )
    }
    
    /**
     * Fetches metadata with customer-specific options.
     * 
     * @param symbol Optional symbol
     * @param disabledLogs Optional logging configuration
     * @param customFieldsNames Optional list of custom field names
     * @return Metadata object with requested information
     * @throws InMobileFailedException if the device is not initialized
     */
    suspend fun fetchMetadataFor(
        symbol: String?,
        disabledLogs: DisabledLogs?,
        customFieldsNames: List<String>?
    ): Metadata {
        // Unlike fetchMetadata, this passes includeUnavailableFields = true, so every stat key is
        // listed, each without a value.
        return fetchMetadataWithOptions(
            symbol = symbol,
            disabledLogs = disabledLogs,
            customFieldsNames = customFieldsNames,
            includeUnavailableFields = true
        )
    }
    
    /**
     * Core metadata collection with all options.
     * 
     * Runs emulator detection concurrently while the stored device
     * identifiers are resolved.
     * 
     * @param symbol Symbol
     * @param disabledLogs Logging configuration
     * @param customFieldsNames Custom field names
     * @param includeUnavailableFields Whether to add the stat keys without values
     * @return Metadata object
     */
    suspend fun fetchMetadataWithOptions(
        symbol: String? = null,
        disabledLogs: DisabledLogs? = null,
        customFieldsNames: List<String>? = null,
        includeUnavailableFields: Boolean = false,
    ): Metadata {
        // Detection starts before the identifiers are resolved so the two overlap. An exception
        // here, such as the missing-init throw, cancels the pending detection and propagates to
        // the caller.
        return coroutineScope {
            // Start emulator detection in background
            val deferred = async { emulatorDetection.detect() }
            
            // Resolve stored device identifiers
            val stored = dataManager.resolveData(
                listOf(
                    DeviceIds.idAfaToken,
                    DeviceIds.idAdvertising,
                    DeviceIds.idResilient,
                    DeviceIds.idAnomaly,
                    DeviceIds.idDrm,
                    DeviceIds.idGsf
                )
            )
            
            // Get SDK configuration
            val initParams = stateStorage.initParams
                ?: throw InMobileFailedException("The device is not initialized")
            
            val sdkVersion = runtimeInfo.version
            val agentId = runtimeInfo.protectionStatus

            // Wait for emulator detection
            val result = deferred.await()
            // Reached only after detection has finished; if detect() throws, the exception
            // surfaces at await().
            val emulatorScore = result.emulatorScore
            val emulatorName = result.emulatorName

            // Build NameValuePair array for identifiers
            val deviceIds = arrayOf(
                NameValuePair("androidID", stored[DeviceIds.idAfaToken]),
                NameValuePair("ia_id_2", stored[DeviceIds.idResilient]),
                NameValuePair("ia_id_3", stored[DeviceIds.idDrm]),
                NameValuePair("anomaly_id_1", stored[DeviceIds.idAdvertising]),
                NameValuePair("device_id_1", stored[DeviceIds.idAnomaly]),
                NameValuePair("resilientID", stored[DeviceIds.idGsf])
            ).filterNot { it.value == null }
                .toTypedArray()

            val rom = operatingSystemInfo.romName

            // Always six entries. Index 0 throws if the ABI list is empty.
            val coreDetails = arrayOf(
                NameValuePair("api_level", Build.VERSION.SDK_INT.toString()),
                NameValuePair("manufacturer", Build.MANUFACTURER),
                NameValuePair("os_rom", rom),
                NameValuePair("model", Build.MODEL),
                NameValuePair("device_type", Build.ID),
                NameValuePair(
                    "architecture",
                    SupportedAbisAccess.supportedAbis[0]
                )
            )

            // Add the stat keys without values when requested
            val sensorManagerValues = if (includeUnavailableFields) {
                // Each pair is built from the key alone, so the caller learns which stats exist
                // without any values.
                ArrayList(ApiStatsStore.getStatKeys().map {
                    NameValuePair(it)
                })
            } else {
                // Null rather than an empty list when the stat keys were not requested.
                null
            }

            // Construct metadata
            Metadata(
                appId = initParams.appID,
                agentID = agentId,
                emulatorScore = emulatorScore,
                emulatorName = emulatorName,
                sdkVersion = sdkVersion,
                deviceIds = deviceIds,
                coreDetails = coreDetails,
                currencySymbol = symbol,
                disabledLogs = disabledLogs,
                customFieldsNames = customFieldsNames,
                sensorManagerValues = sensorManagerValues,
            )
        }
    }
}
