package app.di3

import app.clock.NanoClock
import app.di.registry.InstanceRegistry
import app.di.registry.PropertyRegistry
import app.di.registry.ScopeRegistry
import app.di.scope.RootScope
import app.dsl.Module
import app.dsl.flatten
import app.logging.LogLevel
import app.logging.Logger
import app.logging.NoOpLogger

class DiContainer {

    /**
     * Each registry receives this while the container is still being constructed, so properties
     * declared below it are not yet set at that point.
     */
    val instanceRegistry = InstanceRegistry(container = this)
    val scopeRegistry = ScopeRegistry(this)
    val propertyRegistry = PropertyRegistry(this)
    val rootScope = RootScope(this)

    var logger: Logger = NoOpLogger()

    fun loadModules(modules: List<Module>, allowOverride: Boolean) {
        val allDefinitions = modules.flatten()
        // Scopes load before instances, and both get the same flattened definition list.
        scopeRegistry.loadModules(allDefinitions, allowOverride)
        instanceRegistry.loadModules(allDefinitions)
    }

    fun createEagerInstances() {
        if (logger.isAt(LogLevel.DEBUG)) {
            logger.log(LogLevel.DEBUG, message = "Eager instances ...")
        }
        val start = NanoClock.now()
        scopeRegistry.createEagerInstances()
        val end = NanoClock.now()
        // Nanoseconds to milliseconds, so 2_500_000 ns gives 2.5.
        val durationInMs = (end - start) / 1_000_000.0
        val currentLogger = logger
        val message = "Eager instances created in $durationInMs ms"
        if (currentLogger.isAt(LogLevel.DEBUG)) {
            currentLogger.log(LogLevel.DEBUG, message = message)
        }
    }
}
