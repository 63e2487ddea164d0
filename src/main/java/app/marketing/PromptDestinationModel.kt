package app.marketing

import androidx.navigation.NavDirections

/**
 * @property destination     The NavDirections object to navigate to.
 * @property hideBottomNav   Whether the bottom navigation bar should be hidden when navigating to this destination.
 */
data class PromptDestinationModel(
    val destination: NavDirections,
    val hideBottomNav: Boolean,
)
