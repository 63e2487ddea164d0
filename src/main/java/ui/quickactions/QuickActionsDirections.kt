package ui.quickactions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.uk.Nationwide.Mobile.R

/** Where the quick actions' information step goes: choosing the account to pay from. */
object QuickActionsDirections {
    fun actionQuickActionsInfoScreenToChooseAccountScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_quickActionsInfoScreen_to_chooseAccountScreen)
}
