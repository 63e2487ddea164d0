/*
 * Builds a ConfigMigrator from three collaborators fetched through the scope.
 */
package app.di2

import app.di.definition.DefinitionParameters
import app.model.GreyStore
import app.model.StorageBackedNotice
import app.scope.Scope

/** Resolves [ConfigMigrator] from the shared scope (StorageBackedNotice, GreyStore, ConfigStore). */
class PairedServiceFactory : (Scope, DefinitionParameters) -> ConfigMigrator {
    /**
     * Lookups run left to right and must line up with the constructor's parameter order; a failed
     * cast aborts creation.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConfigMigrator = ConfigMigrator(
        scope.b(StorageBackedNotice::class, null, null) as StorageBackedNotice,
        scope.b(GreyStore::class, null, null) as GreyStore,
        scope.b(ConfigStore::class, null, null) as ConfigStore,
    )
}
