package choosepayee

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.uk.Nationwide.Mobile.R

/** Where the quick action's payee step goes: the amount step. */
object ChoosePayeeScreenDirections {
    fun actionChoosePayeeScreenToEnterAmountScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_choosePayeeScreen_to_enterAmountScreen)
}
