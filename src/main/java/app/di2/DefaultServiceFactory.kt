/*
 * Supplies ApplicationObjectFactory instances through the same Scope-and-parameters function shape
 * as its sibling factories.
 */
package app.di2

import app.di.definition.DefinitionParameters
import app.model.ApplicationObjectFactory
import app.scope.Scope

/** Creates an [ApplicationObjectFactory], which needs no dependencies. */
class DefaultServiceFactory : (Scope, DefinitionParameters) -> ApplicationObjectFactory {
    /**
     * Each call constructs a new instance without any scope lookups.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApplicationObjectFactory = ApplicationObjectFactory()
}
