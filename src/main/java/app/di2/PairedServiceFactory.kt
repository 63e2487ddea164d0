package app.di2

import app.model.GreyStore
import app.model.StorageBackedNotice

/** Resolves [ConfigMigrator] from the shared scope (StorageBackedNotice, GreyStore, ConfigStore). */
class PairedServiceFactory : (hl.a_2, el.a_2) -> ConfigMigrator {
    /**
     * Each call returns a new ConfigMigrator; a null or mismatched entry makes its cast throw.
     */
    override fun invoke(scope: hl.a_2, parameters: el.a_2): ConfigMigrator = ConfigMigrator(
        scope.b(StorageBackedNotice::class, null, null) as StorageBackedNotice,
        scope.b(GreyStore::class, null, null) as GreyStore,
        scope.b(ConfigStore::class, null, null) as ConfigStore,
    )
}
