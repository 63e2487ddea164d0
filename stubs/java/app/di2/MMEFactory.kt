// Stand-in for the device-risk SDK (InMobile/MME): the definition factory that MmeModule registers
// MME with, in the SDK's Koin container. It hands out the process's one MME.
package app.di2

import com.belnevio.MME
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MMEFactory : (Scope, ParametersHolder) -> MME {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MME = MME.getInstance()
}
