package app.di2

import app.di.definition.DefinitionParameters
import app.model.GreyStore
import app.scope.Scope

/** Resolves [ConfigStore] from the scope; depends only on [GreyStore]. */
class LinkedFactory : (Scope, DefinitionParameters) -> ConfigStore {
    /**
     * Only GreyStore is looked up; a null entry makes the cast throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConfigStore = ConfigStore(
        scope.b(GreyStore::class, null, null) as GreyStore,
    )
}
