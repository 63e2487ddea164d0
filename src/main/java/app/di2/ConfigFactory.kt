/*
 * Creates a new JsonSerializer2 on every call, ignoring scope and parameters; SerializationModule
 * registers it as the singleton JsonSerializer2 that JsonFactory reads its json from.
 */
package app.di2

import app.model.JsonSerializer2
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

class ConfigFactory: (Scope, ParametersHolder) -> JsonSerializer2 {
    override fun invoke(p1: Scope, p2: ParametersHolder): JsonSerializer2 {
        return create(p1, p2)
    }

    fun create(scope: Scope, parameters: ParametersHolder): JsonSerializer2 {
        return JsonSerializer2()
    }
}
