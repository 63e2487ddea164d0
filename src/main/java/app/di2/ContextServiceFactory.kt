package app.di2

import android.content.Context
import app.model.RomDetector

/** Creates a [RomDetector] from the Android [Context] resolved in the scope. */
class ContextServiceFactory : (hl.a_2, el.a_2) -> RomDetector {
    /**
     * A null or non-Context entry makes the cast throw here.
     */
    override fun invoke(scope: hl.a_2, parameters: el.a_2): RomDetector = RomDetector(
        scope.b(Context::class, null, null) as Context,
    )
}
