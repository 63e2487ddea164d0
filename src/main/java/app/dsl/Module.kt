/*
 * Gathers dependency definitions for one module. Each single call wraps a lambda in a root-scope
 * singleton factory and stores it in factories under a key built from type, qualifier and scope.
 * It may also add the factory to eagerInstances so it is created at start. includes only records
 * other modules, which flatten expands later. Two modules are equal only when their moduleId
 * values match, so their contents play no part in equality.
 */
package app.dsl

import app.clock.Clock
import app.definition.BeanDefinition
import app.definition.InstanceKind
import app.definition.KoinDefinition
import app.definition.createKey
import app.di.definition.DefinitionParameters
import app.di.qualifier.ValueHolder
import app.di.registry.ScopeRegistry
import app.instance.InstanceFactory
import app.instance.SingleInstanceFactory
import app.scope.Scope
import kotlin.reflect.KClass

/**
 * Module - allows definitions to be inflated in DI graph
 */
class Module(val _createdAtStart: Boolean = false) {
    /**
     * The only input to equals and hashCode.
     */
    private val moduleId = Clock.uniqueId()
    /**
     * A set, so adding the same factory twice keeps one entry.
     */
    var eagerInstances = HashSet<SingleInstanceFactory<*>>()
    val factories = HashMap<String, InstanceFactory<*>>()

    val scopes = HashSet<ValueHolder>()

    /**
     * includes appends here without checking for repeats; flatten walks this list.
     */
    val includedModules: MutableList<Module> = ArrayList()

    // A later factory for the same mapping replaces the earlier one
    @PublishedApi
    internal fun putFactory(mapping: String, factory: InstanceFactory<*>) {
        // Mappings are looked up and replaced silently, with no duplicate check at this point.
        factories[mapping] = factory
    }

    fun saveFactory(instanceFactory: InstanceFactory<*>) {
        val def = instanceFactory.beanDefinition
        // The key combines primary type, qualifier and scope, so the same type under another
        // qualifier gets its own entry.
        val mapping = createKey(def.type, def.qualifier, def.scope)
        putFactory(mapping, instanceFactory)
    }

    fun saveFactoryForAllTypes(instanceFactory: InstanceFactory<*>) {
        val def = instanceFactory.beanDefinition
        // Registers the same factory under each secondary type; the primary type is not added by
        // this method.
        def.secondaryTypes.forEach { type ->
            val mapping = createKey(type, def.qualifier, def.scope)
            putFactory(mapping, instanceFactory)
        }
    }

    fun includes(vararg module: Module) {
        includedModules.addAll(module)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Compares the exact class, so an instance of a subclass is never equal.
        if (other?.javaClass == Module::class.java) {
            val module = other as Module
            return this.moduleId == module.moduleId
        }

        return false
    }

    override fun hashCode(): Int {
        return moduleId.hashCode()
    }

    fun addEagerInstance(instanceFactory: SingleInstanceFactory<*>) {
        this.eagerInstances.add(instanceFactory)
    }

    fun indexPrimaryType(instanceFactory: InstanceFactory<*>) = saveFactory(instanceFactory)

    fun prepareForCreationAtStart(instanceFactory: SingleInstanceFactory<*>) = addEagerInstance(instanceFactory)

    /**
     * A root-scope single for [T]: created on its first get (or when the container starts, if
     * [createdAtStart] or the module says so) and then kept.
     */
    inline fun <reified T> single(
        qualifier: ValueHolder? = null,
        createdAtStart: Boolean = false,
        noinline definition: Scope.(DefinitionParameters) -> T,
    ): KoinDefinition<T> = single(T::class, qualifier, createdAtStart, definition)

    fun <T> single(
        type: KClass<*>,
        qualifier: ValueHolder?,
        createdAtStart: Boolean,
        definition: Scope.(DefinitionParameters) -> T,
    ): KoinDefinition<T> {
        // The definition is always bound to the root scope qualifier and marked Singleton.
        val factory = SingleInstanceFactory(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, type, qualifier, definition, InstanceKind.Singleton)
        )
        indexPrimaryType(factory)
        // Either flag is enough; for example, a Module(true) registers every single for eager
        // creation even when createdAtStart is false.
        if (createdAtStart || _createdAtStart) {
            prepareForCreationAtStart(factory)
        }
        // Pairs this module with the factory, which lets callers continue configuring it.
        return KoinDefinition(this, factory)
    }
}
