package ui.quickactions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.uk.Nationwide.Mobile.R

/** Where the quick action's amount step goes: the review step. */
object EnterAmountDirections {
    fun actionEnterAmountScreenToReviewActionScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_enterAmountScreen_to_reviewActionScreen)
}
