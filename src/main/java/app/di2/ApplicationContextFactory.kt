/*
 * Supplies AndroidModule's Context definition: resolving it ignores the scope and parameters and
 * returns the application context of the Context given at construction.
 */
package app.di2

import android.content.Context
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

class ApplicationContextFactory(
    private val context: Context,
) : (Scope, ParametersHolder) -> Context {
    override fun invoke(p1: Scope, p2: ParametersHolder): Context {
        return create(p1, p2)
    }

    fun create(scope: Scope, parameters: ParametersHolder): Context {
        return context.applicationContext
    }
}
