package app.di2

import app.model.GreyStore

/** Resolves [ConfigStore] from the scope; depends only on [GreyStore]. */
class LinkedFactory : (hl.a_2, el.a_2) -> ConfigStore {
    /**
     * Only GreyStore is looked up; a null entry makes the cast throw.
     */
    override fun invoke(scope: hl.a_2, parameters: el.a_2): ConfigStore = ConfigStore(
        scope.b(GreyStore::class, null, null) as GreyStore,
    )
}
