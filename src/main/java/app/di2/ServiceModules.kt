/*
 * Registers the data-collection classes as singleton definitions in a dependency module and later
 * reads them back from a container as one list of IdSource. config builds the module, with each
 * definition resolving its constructor arguments through get(). loadServices asks the container it
 * is given for each type by class, so it relies on this module having been loaded into that
 * container first. enabledLogs is a separate fixed set of log categories kept alongside.
 */
package app.di2

import app.model.DisplayInfoLoader
import app.model.FridaDetector
import app.model.IdSource
import app.model.TelephonyInfo
import com.belnevio.MMEConstants
import app.di3.DiContainer as Koin
import app.dsl.Module
import app.builder.createModule as module

internal object ServiceModules {

    /**
     * Fixed set of MMEConstants.Logs categories, built once when the object is first accessed;
     * setOf keeps the listed order when the set is iterated.
     */
    val enabledLogs: Set<MMEConstants.Logs> = setOf(
        MMEConstants.Logs.ACCELEROMETER,
        MMEConstants.Logs.BATTERY_INFO,
        MMEConstants.Logs.BLUETOOTH_INFO,
        MMEConstants.Logs.CAMERA_INFO,
        MMEConstants.Logs.DEVICE_INFO,
        MMEConstants.Logs.GRANTED_PERMISSIONS,
        MMEConstants.Logs.MALWARE_INFO,
        MMEConstants.Logs.NETWORK_DATA_USAGE,
        MMEConstants.Logs.POWER_MANAGER,
        MMEConstants.Logs.ROOT_DEEP_INFO,
        MMEConstants.Logs.ROOT_INFO,
        MMEConstants.Logs.SCREEN_INFO,
        MMEConstants.Logs.SYSTEM_SETTINGS,
        MMEConstants.Logs.TELEPHONY_INFO,
    )

    /**
     * Resolves every registered [IdSource] from [koin].
     */
    fun loadServices(koin: Koin): List<IdSource> = listOf(
        koin.get(SensorSampler::class),
        koin.get(MotionDataCollector::class),
        koin.get(AppTokenProvider::class),
        koin.get(BatteryCollector::class),
        koin.get(BluetoothInfoProvider::class),
        koin.get(CameraInfoCollector::class),
        koin.get(DeviceIdentifiers::class),
        koin.get(DeviceInfoCollector::class),
        koin.get(DisplayInfoLoader::class),
        koin.get(FridaDetector::class),
        koin.get(PermissionsCollector::class),
        koin.get(MalwareScanner.LogTask::class),
        koin.get(MalwareLogCollector::class),
        koin.get(NetworkTypeCollector::class),
        koin.get(PowerStateDataSource::class),
        koin.get(RootStatusProvider::class),
        koin.get(JsonDataCollector::class),
        koin.get(SystemSettingsProvider::class),
        koin.get(TelephonyInfo::class),
        koin.get(TelephonyInfoCollector::class),
    )

    /**
     * Each get() with no type argument takes its type from the matching constructor parameter, so
     * changing a constructor's signature changes which definitions must be registered here.
     */
    fun config(): Module = module {
        // MalwareScanner.LogTask is created by the MalwareScanner singleton
        single {
            // Resolving LogTask first resolves the MalwareScanner definition, so the task comes
            // from the same scanner instance that other users of the scanner receive.
            get<MalwareScanner>().createLogTask()
        }
        // MalwareScanner and RootDetection are registered but not listed in loadServices; the
        // scanner is reached through the LogTask definition above.
        single { MalwareScanner(get()) }
        single { app.model.RootDetection(get()) }
        single { SensorSampler(get()) }
        single { MotionDataCollector(get()) }
        single { AppTokenProvider(get(), get()) }
        single { BatteryCollector(get()) }
        single { BluetoothInfoProvider(get(), get()) }
        single { CameraInfoCollector(get(), get()) }
        single { DeviceIdentifiers(get(), get(), get(), get()) }
        single { DeviceInfoCollector(get(), get()) }
        single { DisplayInfoLoader(get()) }
        // FridaDetector is the only definition here built with no constructor arguments.
        single { FridaDetector() }
        single { PermissionsCollector(get()) }
        single { MalwareLogCollector(get()) }
        single { NetworkTypeCollector(get()) }
        single { PowerStateDataSource(get()) }
        single { RootStatusProvider(get(), get()) }
        single { JsonDataCollector(get(), get()) }
        single { SystemSettingsProvider(get()) }
        single { TelephonyInfo(get()) }
        single { TelephonyInfoCollector(get()) }
    }
}
