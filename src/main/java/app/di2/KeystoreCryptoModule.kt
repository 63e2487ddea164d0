// Definitions are registered the way Koin's inline DSL does, which relies on its @PublishedApi internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import app.model.KeystoreCrypto
import app.definition.BeanDefinition
import app.definition.InstanceKind as Kind
import app.definition.KoinDefinition
import app.instance.SingleInstanceFactory
import app.dsl.Module
import app.registry.applyOptions as onOptions
import app.di.registry.ScopeRegistry

/**
 * Registers KeystoreCrypto as a root-scope singleton built by KeystoreCryptoFactory; its Context
 * dependency comes from AndroidModule.
 */
object KeystoreCryptoModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        configure(module)
    }

    fun configure(module: Module) {
        run {
            // The binding is held aside and applied only after the KoinDefinition exists, because
            // applyOptions is called on that wrapper rather than on the bare BeanDefinition.
            val definition = KeystoreCryptoBinding
            val factory = KeystoreCryptoFactory()
            // Secondary types start empty here; CryptoStore is added afterwards by
            // KeystoreCryptoBinding through applyOptions, not in this constructor call.
            val beanDefinition =
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    KeystoreCrypto::class,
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
            // Passes KeystoreCryptoBinding, whose invoke adds CryptoStore::class to a
            // BeanDefinition's secondaryTypes, after the definition has already been indexed and
            // possibly queued for creation at start.
            koinDefinition.onOptions(definition)
        }
    }
}
