// Definitions are registered the way Koin's inline DSL does, which relies on its @PublishedApi internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import app.model.KeystoreCrypto
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.registry.ScopeRegistry

object KeystoreCryptoModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        configure(module)
    }

    fun configure(module: Module) {
        run {
            val definition = KeystoreCryptoBinding
            val factory = KeystoreCryptoFactory()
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
            // The binding is applied here, after the primary index. Because it adds a secondary
            // type, onOptions indexes CryptoStore too. A type added after this call would not be
            // indexed.
            koinDefinition.onOptions(definition)
        }
    }
}
