/*
 * Holds the same view model name string as ManageGoalViewModelKey.
 */
package savingsgoal;

public final class ManageGoalViewModelKeyCopy {

    public static String viewModelName = "uk.co.zaldarix.mobile.ui.accounts.savingsgoal.ManageGoalViewModel";
}
