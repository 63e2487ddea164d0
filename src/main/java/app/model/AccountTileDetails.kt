package app.model

import app.di2.RunningTasksCollector
import com.belnevio.MMEConstants
import app.di3.DiContainer as Koin
import app.dsl.Module
import app.builder.createModule as module

/** The app-activity module of the device-risk SDK: the running tasks of apps that have a process. */
object AccountTileDetails {

    fun logTypes(): Set<MMEConstants.Logs> = emptySet()

    fun module(): Module = module {
        single { RunningTasksCollector(get()) }
    }

    fun locationSources(koin: Koin): List<IdSource> = listOf(koin.get(RunningTasksCollector::class))
}
