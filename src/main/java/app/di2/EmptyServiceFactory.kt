package app.di2

import app.di.definition.DefinitionParameters
import app.model.DisclosureState
import app.scope.Scope

/** Creates a [DisclosureState], which needs no dependencies. */
class EmptyServiceFactory : (Scope, DefinitionParameters) -> DisclosureState {
    /**
     * Each call builds a new DisclosureState without reading the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DisclosureState = DisclosureState()
}
