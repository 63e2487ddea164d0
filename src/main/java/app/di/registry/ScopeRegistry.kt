package app.di.registry

import app.di.qualifier.StringValue
import app.di.qualifier.ValueHolder
import app.di3.DiContainer
import app.dsl.Module
import app.dsl.throwDuplicateDefinition
import app.instance.InstanceContext
import app.instance.SingleInstanceFactory
import app.scope.Scope

/**
 * Holds the loaded modules' scopes and eager instances, and checks their mappings against the loaded ones.
 */
class ScopeRegistry(private val container: DiContainer) {

    val scopeDefinitions = HashSet<ValueHolder>()
    private val eagerInstances = HashSet<SingleInstanceFactory<*>>()

    fun loadModules(modules: Set<Module>, allowOverride: Boolean) {
        modules.forEach { module ->
            scopeDefinitions.addAll(module.scopes)
            module.factories.forEach { (mapping, factory) ->
                // A mapping that an earlier load holds may be replaced only when overriding is allowed.
                if (!allowOverride && container.instanceRegistry.instances.containsKey(mapping)) {
                    throwDuplicateDefinition(factory, mapping)
                }
            }
            eagerInstances.addAll(module.eagerInstances)
        }
    }

    /** The container's root scope, where the SDK's definitions are looked up. */
    val rootScope: Scope get() = container.rootScope

    fun definitionCount(): Int = container.instanceRegistry.instances.size

    fun createEagerInstances() {
        val context = InstanceContext(container.logger, container.rootScope)
        val instances = eagerInstances.toList()
        eagerInstances.clear()
        instances.forEach { it.createInstance(context) }
    }

    companion object {
        /** The root scope's qualifier, which every root-scope definition is keyed by. */
        val rootScopeQualifier = StringValue("_root_")
    }
}
