package app.model

import app.di2.RunningTasksCollector
import com.belnevio.MMEConstants
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app-activity module of the device-risk SDK: the running tasks of apps that have a process. */
object AccountTileDetails {

    fun logTypes(): Set<MMEConstants.Logs> = emptySet()

    fun module(): Module = module {
        single { RunningTasksCollector(get()) }
    }

    fun locationSources(koin: Koin): List<IdSource> = listOf(koin.get(RunningTasksCollector::class))
}
