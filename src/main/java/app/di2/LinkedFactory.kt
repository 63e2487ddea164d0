package app.di2

import app.model.GreyStore

/** Resolves [ConfigStore] from the scope; depends only on [GreyStore]. */
class LinkedFactory : (hl.a_2, org.koin.core.parameter.ParametersHolder) -> ConfigStore {
    /**
     * Only GreyStore is looked up; a null entry makes the cast throw.
     */
    override fun invoke(scope: hl.a_2, parameters: org.koin.core.parameter.ParametersHolder): ConfigStore = ConfigStore(
        scope.b(GreyStore::class, null, null) as GreyStore,
    )
}
