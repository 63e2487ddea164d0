/*
 * Builds a ColorBoxStorage around the SecureStorage resolved from the requesting scope, so
 * SecureStorage must be resolvable there; the parameters are ignored.
 */
package app.di2

import app.model.ColorBoxStorage
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

object ColorBoxStorageFactory : (Scope, ParametersHolder) -> ColorBoxStorage {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): ColorBoxStorage = create(p1, p2)

    fun create(
        scope: Scope,
        parameters: ParametersHolder,
    ) = ColorBoxStorage(
        scope.get<SecureStorage>(),
    )
}
