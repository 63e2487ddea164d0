package app.scope

import app.classname.className
import app.definition.createKey
import app.di.definition.DefinitionParameters
import app.di.qualifier.ValueHolder
import app.di.registry.ScopeRegistry
import app.di3.DiContainer
import app.errors3.MessageException
import app.instance.InstanceContext
import app.instance.InstanceFactory
import kotlin.reflect.KClass

/**
 * The scope that a definition's function runs in.
 */
open class Scope(val id: String, val container: DiContainer) {

    inline fun <reified T : Any> get(
        qualifier: ValueHolder? = null,
        noinline parameters: (() -> DefinitionParameters)? = null,
    ): T = get(T::class, qualifier, parameters)

    /**
     * The instance that the container's definition for [clazz] (and [qualifier]) gives, created
     * in this scope; a single is created once and kept by its factory.
     */
    fun <T> get(clazz: KClass<*>, qualifier: ValueHolder? = null, parameters: (() -> DefinitionParameters)? = null): T {
        val key = createKey(clazz, qualifier, ScopeRegistry.rootScopeQualifier)
        @Suppress("UNCHECKED_CAST")
        val factory = container.instanceRegistry.instances[key] as? InstanceFactory<T>
            ?: throw MessageException("No definition found for class:'${clazz.className}'${qualifier?.let { " & qualifier:'$it'" } ?: ""}")
        return factory.createInstance(InstanceContext(container.logger, this, parameters?.invoke()))
    }
}
