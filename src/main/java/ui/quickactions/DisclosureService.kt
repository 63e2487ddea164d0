package ui.quickactions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.uk.Nationwide.Mobile.R

/** Where the quick action's review step goes once the action is saved: the success screen. */
object DisclosureService {
    fun actionReviewActionScreenToQuickActionSuccessScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_reviewActionScreen_to_quickActionSuccessScreen)
}
