/*
 * Bundles tooltip, shown-count, goal-navigation, loading and error flags into one value.
 */
package accounts2

data class ReviewFlowCombineWrapper(

        val showLayoutTooltip: Boolean,
        val accountShownCount: Int,
        val navigatedToAchievedGoal: Boolean,
        val isLoading: Boolean,
        val isError: Boolean,
)
