package app.di2

import app.scope.Scope
import com.belnevio.MMEController
import app.di.definition.DefinitionParameters as ParametersHolder

/**
 * Builds the MMEController singleton from the engine that the SDK's container holds.
 */
object ControllerFactory : (Scope, ParametersHolder) -> MMEController {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MMEController {
        val engine = scope.get<MobileEngine>()
        return MMEController(engine.network, engine.apiCore.inAuthenticate, engine.payloads, engine.apiCore.serializer)
    }
}
