// Definitions are registered the way Koin's inline DSL does, which relies on its @PublishedApi internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import com.belnevio.sse.models.RuntimeInfo
import app.definition.BeanDefinition
import app.definition.InstanceKind as Kind
import app.definition.KoinDefinition
import app.instance.SingleInstanceFactory
import app.dsl.Module
import app.di.registry.ScopeRegistry

/**
 * Registers a single definition, RuntimeInfo, with the same build, index and queue steps as the
 * other modules but without a run block; with only one definition, no repeated local names need
 * separating.
 */
object RuntimeInfoModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        configure(module)
    }

    fun configure(module: Module) {
        // RuntimeInfoFactory is an object, so the same factory instance backs this definition
        // every time configure runs.
        val factory = RuntimeInfoFactory
        val beanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                RuntimeInfo::class,
                null,
                factory,
                Kind.Singleton,
                emptyList(),
            )
        val singleFactory = SingleInstanceFactory(beanDefinition)
        module.indexPrimaryType(singleFactory)
        // Eager creation is requested only when the module's _createdAtStart flag is set; either
        // way, the definition has already been indexed under RuntimeInfo.
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(singleFactory)
        }
        KoinDefinition(module, singleFactory)
    }
}
