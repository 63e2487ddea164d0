/*
 * Exposes InMobileSdk.scope as the module's single CoroutineScope binding.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope as SdkScope
import app.dsl.Module
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

internal object ServiceModule {
    object ServiceDefinition {
        /**
         * Returns the existing SDK scope rather than creating a new one.
         */
        fun create(scope: Scope, parameters: ParametersHolder): SdkScope = InMobileSdk.scope
    }

    fun configure(module: Module) {
        module.single(definition = ServiceDefinition::create)
    }
}
