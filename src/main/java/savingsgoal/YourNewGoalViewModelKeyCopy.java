/*
 * Holds the same view model name string as YourNewGoalViewModelKey.
 */
package savingsgoal;

public final class YourNewGoalViewModelKeyCopy {

    public static String viewModelName = "uk.co.zaldarix.mobile.ui.accounts.savingsgoal.YourNewGoalViewModel";
}
