package app.di2

import kotlinx.coroutines.CoroutineScope as SdkScope
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceModule {
    object ServiceDefinition {
        /**
         * Hands out the scope held by the InMobileSdk instance instead of building a new one.
         */
        fun create(scope: Scope, parameters: ParametersHolder): SdkScope = InMobileSdk.scope
    }

    fun configure(module: Module) {
        module.single(definition = ServiceDefinition::create)
    }
}
