package uk.co.zaldarix.mobile.ui.accounts

import accounts2.ReviewFlowCombineWrapper
import app.fingerprint.DataLoadingState
import app.fingerprint.Event

/**
 * Combines the latest values of several data sources into a single view state.
 */
class AccountStateCombiner {

    /**
     * Combines multiple data sources into a single state
     *
     * @param requiresL0 Whether L0 is required
     * @param errorState The latest error state
     * @param isOffline Whether the app is in offline mode
     * @param dataLoadingState The latest data loading state
     * @param greetingEvent The latest greeting event
     * @return [ReviewFlowCombineWrapper] with the users view state
     */
    fun combine(
        requiresL0: Boolean,
        errorState: Int,
        isOffline: Boolean,
        dataLoadingState: DataLoadingState,
        greetingEvent: Event<String>
    ): ReviewFlowCombineWrapper {
        // isLoading follows only the indicator flag of the loading state, and isError is
        // true whenever the greeting event's content is non-null; the greeting text itself is not
        // used.
        return ReviewFlowCombineWrapper(
            showLayoutTooltip = requiresL0,
            accountShownCount = errorState,
            navigatedToAchievedGoal = isOffline,
            isLoading = dataLoadingState.showIndicator,
            isError = greetingEvent.peekContent() != null
        )
    }
}
