/*
 * Returns a RuntimeInfo built from two fixed string literals on every call, taking nothing from
 * the scope or parameters; RuntimeInfoModule registers it as the root-scope RuntimeInfo singleton.
 */
package app.di2

import com.belnevio.sse.models.RuntimeInfo
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

object RuntimeInfoFactory : (Scope, ParametersHolder) -> RuntimeInfo {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): RuntimeInfo = create(p1, p2)

    fun create(
        scope: Scope,
        parameters: ParametersHolder,
    ): RuntimeInfo =
        RuntimeInfo(
            "Android-MME-FULL-2024.2.2",
            "ARXAN",
        )
}
