/*
 * Registers the storage singletons. SecureStorage is built from the CryptoStore binding, one fixed
 * unencrypted preferences file and one preferences file per StorageKey. GreyStore wraps that same
 * SecureStorage. Two factory-backed services are registered after them.
 */
package app.di2

import app.model.CryptoStore
import app.model.GreyStore
import app.model.StorageKey
import app.dsl.Module
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

internal object StorageModule {
    object PrefsDefinition {
        /**
         * Needs both Context and CryptoStore in scope. CryptoStore resolves to the KeystoreCrypto
         * singleton through its secondary type.
         */
        fun create(scope: Scope, parameters: ParametersHolder): SecureStorage {
            val context: android.content.Context = scope.get(android.content.Context::class)
            val cryptoStore: CryptoStore = scope.get(CryptoStore::class)
            // Uses a fixed file name, so every SecureStorage built here shares this one file.
            val unencryptedPrefs = context.getSharedPreferences(
                "1b765411-49d1-413b-b667-2950763a671a",
                android.content.Context.MODE_PRIVATE,
            )
            // One preferences file per storage key
            val encryptedPrefs =
                StorageKey.values().map { entry ->
                    context.getSharedPreferences(
                        entry.prefsName(),
                        android.content.Context.MODE_PRIVATE,
                    )
                }

            // The encryptedPrefs list follows StorageKey.values() order, one file per key, so
            // reordering the enum reorders this list. Each store's key is made here when missing.
            return SecureStorage(cryptoStore, unencryptedPrefs, encryptedPrefs).also { it.initializeKeys() }
        }
    }

    object StoreWrapperDefinition {
        /**
         * Resolves the SecureStorage singleton, so GreyStore and direct users share one instance.
         */
        fun create(scope: Scope, parameters: ParametersHolder): GreyStore =
            GreyStore(scope.get(SecureStorage::class))
    }

    fun configure(module: Module) {
        module.single(definition = PrefsDefinition::create)

        module.single(definition = StorageServiceFactory::instance)

        module.single(definition = StoreWrapperDefinition::create)

        module.single(definition = StorageManagerFactory::instance)
    }
}
