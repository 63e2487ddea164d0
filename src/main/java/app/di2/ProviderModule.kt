/*
 * Registers KeystoreCrypto as a module singleton built from the scope's Context. The extra option
 * also binds it under CryptoStore.
 */
package app.di2

import app.model.CryptoStore
import app.model.KeystoreCrypto
import app.definition.BeanDefinition
import app.dsl.Module
import app.registry.applyOptions as onOptions
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

internal object ProviderModule {
    class ProviderDefinition {
        /**
         * Requires a Context to be registered in the same scope, or resolution fails here.
         */
        fun create(scope: Scope, parameters: ParametersHolder): KeystoreCrypto = KeystoreCrypto(scope.get(android.content.Context::class))
    }

    object ExtraBindingDefinition {
        fun configure(beanDefinition: BeanDefinition<KeystoreCrypto>) {
            // Also registers this binding under CryptoStore, so requests for CryptoStore, as in
            // PrefsDefinition, get the same KeystoreCrypto.
            beanDefinition.secondaryTypes += CryptoStore::class
        }
    }

    fun configure(module: Module) {
        val providerDefinition = ProviderDefinition()
        // The options run on the definition returned by single, so the extra type is attached to
        // this binding.
        module.single(definition = providerDefinition::create).onOptions(ExtraBindingDefinition::configure)
    }
}
