/*
 * Wraps a DiContainer for start-up. load passes modules to the container with the current override
 * setting and times the load when INFO logging is on. createEagerInstances forwards to the
 * container.
 */
package app.di3

import app.clock.NanoClock
import app.dsl.Module
import app.logging.LoggingLevel

class DiApplication {

    val container = DiContainer()

    /** The container, under the name that the SDK reads it by. */
    val koin: DiContainer get() = container
    /**
     * Read on every loadModules call, so change it before load for it to apply.
     */
    var allowOverride = true

    fun load(modules: List<Module>): DiApplication {
        val logger = container.logger
        // The clock is read and the definition count taken only when INFO is enabled; otherwise
        // modules load without timing.
        if (logger.isEnabled(LoggingLevel.INFO)) {
            val start = NanoClock.currentNanos()
            loadModules(modules)
            val end = NanoClock.currentNanos()
            val durationInMs = (end - start) / 1_000_000.0
            val count = container.scopeRegistry.definitionCount()
            container.logger.log(LoggingLevel.INFO, msg = "loaded $count definitions in $durationInMs ms")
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
