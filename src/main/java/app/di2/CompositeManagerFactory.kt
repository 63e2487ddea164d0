/*
 * Builds a PayloadCodec as a function object of Scope and DefinitionParameters, fetching its seven
 * collaborators through the scope in one invoke.
 */
package app.di2

import app.di.definition.DefinitionParameters
import app.model.CryptoStore
import app.model.JsonSerializer2
import app.scope.Scope

/** Resolves [PayloadCodec]'s dependencies (CryptoStore, DataResolver, DeviceMetadataService, ServerConfigStore, JsonSerializer2, SecureStorage, ConfigStore) from the scope. */
class CompositeManagerFactory : (Scope, DefinitionParameters) -> PayloadCodec {
    /**
     * Arguments run left to right, so the seven b calls happen in this order; each cast to a
     * non-null type throws on a wrong or null result, stopping construction.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PayloadCodec = PayloadCodec(
        scope.b(CryptoStore::class, null, null) as CryptoStore,
        scope.b(DataResolver::class, null, null) as DataResolver,
        scope.b(DeviceMetadataService::class, null, null) as DeviceMetadataService,
        scope.b(ServerConfigStore::class, null, null) as ServerConfigStore,
        scope.b(JsonSerializer2::class, null, null) as JsonSerializer2,
        scope.b(SecureStorage::class, null, null) as SecureStorage,
        scope.b(ConfigStore::class, null, null) as ConfigStore,
    )
}
