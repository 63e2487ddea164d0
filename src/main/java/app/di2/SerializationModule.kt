// Definitions are registered the way Koin's inline DSL does, which relies on its @PublishedApi internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import app.model.JsonSerializer2
import kotlinx.serialization.json.Json
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.registry.ScopeRegistry

object SerializationModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        configure(module)
    }

    /**
     * Resolution is lazy, so Json works in either registration order as long as both definitions
     * are loaded. JsonSerializer2 comes first only for reading.
     */
    fun configure(module: Module) {
        run {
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
            val singleFactory = SingleInstanceFactory(beanDefinition)
            module.indexPrimaryType(singleFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(singleFactory)
            }
            val koinDefinition = KoinDefinition(module, singleFactory)
            // Null options leave the JsonSerializer2 definition as built, with no secondary types
            // and no qualifier.
            val options = null
            koinDefinition.onOptions(options)
        }
        run {
            val factory = JsonFactory2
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
