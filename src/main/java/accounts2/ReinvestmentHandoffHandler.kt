/*
 * Turns a reinvestment handoff result into navigation: a success carrying a non-blank handoff URL
 * opens that URL, while any other result, or a null or blank URL, shows message M001.
 */
package accounts2

import app.navigation2.Navigator2
import app.result.DataState
import uk.co.zaldarix.mobile.bag.accounts.models.ReinvestmentHandoffDetailsModel
import javax.inject.Inject

class ReinvestmentHandoffHandler @Inject constructor(private val navigator: Navigator2) {

    fun handleResult(result: DataState<ReinvestmentHandoffDetailsModel>) {
        when (result) {
            is DataState.Success -> {
                result.data.handoffUrl
                    ?.takeIf { it.isNotBlank() }
                    ?.let { handoffUrl -> navigator.openUrl(handoffUrl) }
                    ?: navigator.showMessageByCode("M001")
            }
            else -> navigator.showMessageByCode("M001")
        }
    }
}
