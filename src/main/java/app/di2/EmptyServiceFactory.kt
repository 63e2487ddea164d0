package app.di2

import app.model.DisclosureState

/** Creates a [DisclosureState], which needs no dependencies. */
class EmptyServiceFactory : (hl.a_2, org.koin.core.parameter.ParametersHolder) -> DisclosureState {
    /**
     * Each call builds a new DisclosureState without reading the scope.
     */
    override fun invoke(scope: hl.a_2, parameters: org.koin.core.parameter.ParametersHolder): DisclosureState = DisclosureState()
}
