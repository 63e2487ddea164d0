/*
 * Builds a LogCollector as a function object of Scope and DefinitionParameters, passing five
 * collaborators fetched through the scope to its constructor.
 */
package app.di2

import app.di.definition.DefinitionParameters
import app.model.StorageBackedNotice
import app.scope.Scope

/** Wires [LogCollector] with its scope-resolved collaborators (StorageBackedNotice, DataResolver, ServerConfigStore, DeviceInitializer, SecureStorage). */
class ConfigComponentFactory : (Scope, DefinitionParameters) -> LogCollector {
    /**
     * The order here must match LogCollector's constructor parameters by position; any cast of a
     * null or mismatched lookup throws before the collector is built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LogCollector = LogCollector(
        scope.b(StorageBackedNotice::class, null, null) as StorageBackedNotice,
        scope.b(DataResolver::class, null, null) as DataResolver,
        scope.b(ServerConfigStore::class, null, null) as ServerConfigStore,
        scope.b(DeviceInitializer::class, null, null) as DeviceInitializer,
        scope.b(SecureStorage::class, null, null) as SecureStorage,
    )
}
