/*
 * Provides Json by resolving JsonSerializer2 from the scope and returning its json property rather
 * than building a Json of its own, so JsonSerializer2 must be resolvable there.
 */
package app.di2

import app.model.JsonSerializer2
import kotlinx.serialization.json.Json
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

object JsonFactory : (Scope, ParametersHolder) -> Json {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): Json = create(p1, p2)

    fun create(
        scope: Scope,
        parameters: ParametersHolder,
    ): Json = scope.get<JsonSerializer2>().json
}
