/*
 * Works as a deferred lookup. Invoking it asks the root scope of InMobileSdk.koin for an Any with
 * the stored qualifier and parameters, when dispatch's remainder is two.
 */
package app.model

import app.di.definition.DefinitionParameters
import app.di.qualifier.Qualifier
import app.di2.Arithmetic
import app.di2.InMobileSdk

class LazyResolver(
    @JvmField val qualifier: Qualifier?,
    @JvmField val parameters: (() -> DefinitionParameters)?,
) : () -> Any? {

    // Routes the call by selector; the divisor is derived from a runtime value.
    fun dispatch(selector: Int, vararg args: Any?): Any? {
        // Other remainders return null without reading the registry.
        if (selector % (Arithmetic.seed() xor 0x8ee9e2e1.toInt()) != 2) {
            return null
        }
        val koin = InMobileSdk.koin
        val scope = koin.scopeRegistry.rootScope
        return scope.get(Any::class, qualifier, parameters)
    }

    override fun invoke(): Any? {
        return dispatch(43202)
    }
}
