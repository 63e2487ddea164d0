package app.directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.uk.Nationwide.Mobile.R

/** Where the quick-actions springboard goes: the quick-actions journey's own graph. */
object QuickActionsSpringboardDirections {
    fun actionQuickActionsSpringboardToQuickActionsNavGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.quick_actions_nav_graph)
}
