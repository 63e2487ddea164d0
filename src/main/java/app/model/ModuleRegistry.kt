/*
 * Gathers DI setup from the app.di2 service modules, the local ServiceModules and
 * AccountTileDetails, concatenating their id sources, modules and log types in that order.
 */
package app.model

import app.di3.DiContainer
import app.dsl.Module
import com.belnevio.MMEConstants

object ModuleRegistry {
    val enabled: Boolean = true

    fun isEnabled(): Boolean = enabled

    fun getModulesFor(koin: DiContainer): List<IdSource> =
        app.di2.ServiceModules.loadServices(koin) + ServiceModules.module(koin) + AccountTileDetails.locationSources(
            koin
        )

    val modules: List<Module>
        get() = listOf(
            app.di2.ServiceModules.config(),
            ServiceModules.rootScope,
            AccountTileDetails.module(),
        )

    /**
     * Set union, so a log type listed by several sources appears once.
     */
    val logTypes: Set<MMEConstants.Logs> =
        app.di2.ServiceModules.enabledLogs + ServiceModules.logs + AccountTileDetails.logTypes()
}
