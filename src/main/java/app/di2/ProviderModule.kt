package app.di2

import app.model.CryptoStore
import app.model.KeystoreCrypto
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProviderModule {
    class ProviderDefinition {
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
        module.single(definition = providerDefinition::create).onOptions(ExtraBindingDefinition::configure)
    }
}
