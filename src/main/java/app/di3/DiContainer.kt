/*
 * Builds the instance, scope and property registries and a root scope, all bound to this
 * container, and answers get by delegating to the root scope. loadModules feeds the registries,
 * and createEagerInstances times the scope registry's eager build for DEBUG logging.
 */
package app.di3

import app.clock.NanoClock
import app.di.definition.DefinitionParameters
import app.di.qualifier.ValueHolder
import app.di.registry.PropertyRegistry
import app.di.registry.ScopeRegistry
import app.di.scope.RootScope
import app.di6.InstanceRegistry
import app.dsl.Module
import app.dsl.flatten
import app.logging.LoggingLevel
import app.logging.Logger
import app.logging.NoOpLogger
import kotlin.reflect.KClass

class DiContainer {

    val instanceRegistry = InstanceRegistry(_koin = this)
    val scopeRegistry = ScopeRegistry(this)
    val propertyRegistry = PropertyRegistry(this)
    val rootScope = RootScope(this)

    /**
     * Starts as a no-op logger, so timing messages appear only after it is replaced.
     */
    var logger: Logger = NoOpLogger()

    /** The instance that the definition for [T] gives, looked up in the root scope. */
    inline fun <reified T : Any> get(
        qualifier: ValueHolder? = null,
        noinline parameters: (() -> DefinitionParameters)? = null,
    ): T = rootScope.get(T::class, qualifier, parameters)

    fun <T> get(clazz: KClass<*>, qualifier: ValueHolder? = null, parameters: (() -> DefinitionParameters)? = null): T =
        rootScope.get(clazz, qualifier, parameters)

    fun loadModules(modules: List<Module>, allowOverride: Boolean) {
        val allDefinitions = flatten(modules)
        // The scope registry loads first, with the override flag, then the instance registry, both
        // from the same flattened list.
        scopeRegistry.loadModules(allDefinitions, allowOverride)
        instanceRegistry.loadModules(allDefinitions)
    }

    fun createEagerInstances() {
        if (logger.isEnabled(LoggingLevel.DEBUG)) {
            logger.log(LoggingLevel.DEBUG, msg = "Eager instances ...")
        }
        val start = NanoClock.currentNanos()
        scopeRegistry.createEagerInstances()
        val end = NanoClock.currentNanos()
        // Nanoseconds divided by 1,000,000 give milliseconds, so 2,500,000 ns reads as 2.5 ms.
        val durationInMs = (end - start) / 1_000_000.0
        // Held in a local so the level check and the log call use the same logger.
        val currentLogger = logger
        val message = "Eager instances created in $durationInMs ms"
        if (currentLogger.isEnabled(LoggingLevel.DEBUG)) {
            currentLogger.log(LoggingLevel.DEBUG, msg = message)
        }
    }
}
