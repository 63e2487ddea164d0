package app.di2

import android.content.Context
import app.di.definition.DefinitionParameters
import app.model.RomDetector
import app.scope.Scope

/** Creates a [RomDetector] from the Android [Context] resolved in the scope. */
class ContextServiceFactory : (Scope, DefinitionParameters) -> RomDetector {
    /**
     * A null or non-Context entry makes the cast throw here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RomDetector = RomDetector(
        scope.b(Context::class, null, null) as Context,
    )
}
