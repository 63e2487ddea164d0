/*
 * Holds the same view model name string as SetUpGoalViewModelKey.
 */
package savingsgoal;

public final class SetUpGoalViewModelKeyCopy {

    public static String viewModelName = "uk.co.zaldarix.mobile.ui.accounts.savingsgoal.SetUpGoalViewModel";
}
