package app.di2

import app.model.DisclosureState

/** Creates a [DisclosureState], which needs no dependencies. */
class EmptyServiceFactory : (hl.a_2, el.a_2) -> DisclosureState {
    /**
     * Each call builds a new DisclosureState without reading the scope.
     */
    override fun invoke(scope: hl.a_2, parameters: el.a_2): DisclosureState = DisclosureState()
}
