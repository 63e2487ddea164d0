package ui.quickactions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.uk.Nationwide.Mobile.R

/** Where the quick action's choose-account step goes: the payee step. */
object ChooseAccountDirections {
    fun actionChooseAccountScreenToChoosePayeeScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_chooseAccountScreen_to_choosePayeeScreen)
}
