// Definitions are registered the way Koin's inline DSL does, which relies on its @PublishedApi internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import app.model.JsonSerializer2
import kotlinx.serialization.json.Json
import app.definition.BeanDefinition
import app.definition.InstanceKind as Kind
import app.definition.KoinDefinition
import app.instance.SingleInstanceFactory
import app.dsl.Module
import app.registry.applyOptions as onOptions
import app.di.registry.ScopeRegistry

/**
 * Registers JsonSerializer2 and Json as root-scope singletons. The Json definition is not
 * independent: JsonFactory resolves JsonSerializer2 and returns its json, so both definitions must
 * be loaded for Json to resolve.
 */
object SerializationModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        configure(module)
    }

    fun configure(module: Module) {
        run {
            // ConfigFactory resolves nothing from the scope, so this definition has no
            // dependencies of its own, and the Json definition below reads from the instance it
            // produces.
            val factory = ConfigFactory()
            val beanDefinition =
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    JsonSerializer2::class,
                    null,
                    factory,
                    Kind.Singleton,
                    emptyList(),
                )
            // It is indexed under JsonSerializer2 only and declares no secondary types, so other
            // definitions reach it only through that exact type.
            val singleFactory = SingleInstanceFactory(beanDefinition)
            module.indexPrimaryType(singleFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(singleFactory)
            }
            val koinDefinition = KoinDefinition(module, singleFactory)
            val options = null
            koinDefinition.onOptions(options)
        }
        run {
            // JsonFactory is an object shared by every configure call; it never builds a Json
            // itself but takes the json property of the resolved JsonSerializer2.
            val factory = JsonFactory
            val beanDefinition =
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    Json::class,
                    null,
                    factory,
                    Kind.Singleton,
                    emptyList(),
                )
            val singleFactory = SingleInstanceFactory(beanDefinition)
            module.indexPrimaryType(singleFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(singleFactory)
            }
            KoinDefinition(module, singleFactory)
        }
    }
}
