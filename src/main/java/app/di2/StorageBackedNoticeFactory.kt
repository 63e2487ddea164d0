/*
 * Builds a StorageBackedNotice from the SecureStorage resolved in the requesting scope, the same
 * dependency ColorBoxStorageFactory uses; the parameters are ignored, and SecureStorage must be
 * resolvable there.
 */
package app.di2

import app.model.StorageBackedNotice
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

object StorageBackedNoticeFactory : (Scope, ParametersHolder) -> StorageBackedNotice {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): StorageBackedNotice = create(p1, p2)

    fun create(
        scope: Scope,
        parameters: ParametersHolder,
    ) = StorageBackedNotice(
        scope.get<SecureStorage>(),
    )
}
