/*
 * Holds the same view model name string as GoalAddViewModelKey.
 */
package savingsgoal;

public final class GoalAddViewModelKeyCopy {

    public static String viewModelName = "uk.co.zaldarix.mobile.ui.accounts.savingsgoal.AddImageViewModel";
}
