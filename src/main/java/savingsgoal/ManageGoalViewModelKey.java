/*
 * Holds a fully qualified view model class name as a string constant.
 */
package savingsgoal;

public final class ManageGoalViewModelKey {

    public static String viewModelName = "uk.co.zaldarix.mobile.ui.accounts.savingsgoal.ManageGoalViewModel";
}
