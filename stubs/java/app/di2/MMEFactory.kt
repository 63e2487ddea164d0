// Stand-in for the device-risk SDK (InMobile/MME): the definition factory that MmeModule registers
// MME with, in the SDK's container (app/di3). It hands out the process's one MME.
package app.di2

import com.belnevio.MME
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

object MMEFactory : (Scope, ParametersHolder) -> MME {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MME = MME.getInstance()
}
