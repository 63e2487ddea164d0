/*
 * Supplies AndroidModule's PackageManager definition by reading packageManager from the
 * application context of the Context captured at construction; the scope and parameters are not
 * used.
 */
package app.di2

import android.content.Context
import android.content.pm.PackageManager
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

class PackageManagerFactory(
    private val context: Context,
) : (Scope, ParametersHolder) -> PackageManager {
    override fun invoke(p1: Scope, p2: ParametersHolder): PackageManager {
        return create(p1, p2)
    }

    fun create(scope: Scope, parameters: ParametersHolder): PackageManager {
        return context
            .applicationContext
            .packageManager
    }
}
