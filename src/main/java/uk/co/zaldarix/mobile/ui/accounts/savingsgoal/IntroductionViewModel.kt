/*
 * Handles the introduction screen's single action, which sends the user on to goal setup with the
 * account index taken from the saved navigation arguments.
 */
package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import co.uk.Nationwide.Mobile.R
import navigation.Navigator
import javax.inject.Inject

class IntroductionViewModel @Inject constructor(
    private val state: SavedStateHandle,
    private val navigator: Navigator
) : ViewModel() {

    fun setUpGoal(): Unit? {
        // Returns null without navigating if no index was given, and Unit once navigation has been
        // requested.
        val accountIndex = state.get<Int>("accountIndex") ?: return null
        navigator.navigateToNative(
            navActionId = R.id.action_introduction_to_set_up_goal,
            args = bundleOf(
                "accountIndex" to accountIndex
            )
        )
        return Unit
    }
}
