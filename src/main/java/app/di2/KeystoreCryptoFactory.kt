/*
 * Builds a KeystoreCrypto from the Context resolved in the scope, which AndroidModule defines as
 * the application context, so that module has to be loaded alongside KeystoreCryptoModule.
 */
package app.di2

import android.content.Context
import app.model.KeystoreCrypto
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

class KeystoreCryptoFactory: (Scope, ParametersHolder) -> KeystoreCrypto {
    override fun invoke(p1: Scope, p2: ParametersHolder): KeystoreCrypto {
        return create(p1, p2)
    }

    fun create(scope: Scope, parameters: ParametersHolder) =
        KeystoreCrypto(
            scope.get<Context>(),
        )
}
