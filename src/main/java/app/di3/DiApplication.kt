package app.di3

import app.clock.NanoClock
import app.dsl.Module
import app.logging.LogLevel

class DiApplication {

    val container = DiContainer()
    /**
     * This is read on every load, so change it before calling load.
     */
    var allowOverride = true

    fun load(modules: List<Module>): DiApplication {
        val logger = container.logger
        // The clock and the definition count are read only when INFO logging is on. Otherwise the
        // modules load without timing.
        if (logger.isAt(LogLevel.INFO)) {
            val start = NanoClock.now()
            loadModules(modules)
            val end = NanoClock.now()
            val durationInMs = (end - start) / 1_000_000.0
            val count = container.scopeRegistry.definitionCount()
            container.logger.log(LogLevel.INFO, message = "loaded $count definitions in $durationInMs ms")
            return this
        }
        loadModules(modules)
        return this
    }

    fun load(vararg modules: Module): DiApplication {
        return load(modules.toList())
    }

    fun createEagerInstances() {
        container.createEagerInstances()
    }

    fun loadModules(modules: List<Module>) {
        container.loadModules(modules, allowOverride)
    }

    companion object {
        fun create() = DiApplication()
    }
}
