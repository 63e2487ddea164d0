/*
 * Builds a ServerConfigStore from five scope lookups, passing one of them as a single property
 * instead of the whole object.
 */
package app.di2

import app.di.definition.DefinitionParameters
import app.model.DeviceIdentity
import app.model.GreyStore
import app.model.JsonSerializer2
import app.model.StorageBackedNotice
import app.scope.Scope

/** Wires [ServerConfigStore] with its collaborators: [DeviceIdentity], StorageBackedNotice, GreyStore, JsonSerializer2, ConfigStore. */
class ManagerFactory : (Scope, DefinitionParameters) -> ServerConfigStore {
    /**
     * Only DeviceIdentity's blackBox reaches the store; every cast to a non-null type throws if a
     * lookup returns null or the wrong type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ServerConfigStore = ServerConfigStore(
        (scope.b(DeviceIdentity::class, null, null) as DeviceIdentity).blackBox,
        scope.b(StorageBackedNotice::class, null, null) as StorageBackedNotice,
        scope.b(GreyStore::class, null, null) as GreyStore,
        scope.b(JsonSerializer2::class, null, null) as JsonSerializer2,
        scope.b(ConfigStore::class, null, null) as ConfigStore,
    )
}
