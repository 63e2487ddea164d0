package app.model

import app.di2.LocationCollector
import app.di2.LocationUploader
import app.di2.WifiScanCollector
import com.belnevio.MMEConstants
import app.di3.DiContainer as Koin
import app.dsl.Module
import app.builder.createModule as module

/**
 * The location module of the device-risk SDK: the signals that the location disclosure gates
 * (location fixes, the GPS log, the Wi-Fi neighbour scan) and the phone numbers.
 */
object ServiceModules {

    /** This module adds no log type of its own to the selectable ones. */
    val logs: Set<MMEConstants.Logs> = emptySet()

    val rootScope: Module = module {
        single { LocationProvider(get(), get()) }
        single { LocationCollector(get(), get(), get()) }
        single { LocationUploader(get(), get(), get()) }
        single { WifiScanCollector(get(), get()) }
        single { PhoneNumberSource(get(), get()) }
    }

    fun module(koin: Koin): List<IdSource> = listOf(
        koin.get(LocationProvider::class),
        koin.get(LocationCollector::class),
        koin.get(LocationUploader::class),
        koin.get(WifiScanCollector::class),
        koin.get(PhoneNumberSource::class),
    )
}
