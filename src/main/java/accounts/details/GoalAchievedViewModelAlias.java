/*
 * Holds a fully qualified view model class name in a non-final static field.
 */
package accounts.details;

public final class GoalAchievedViewModelAlias {
    public static String viewModelName =
        "uk.co.zaldarix.mobile.ui.accounts.accountDetails.GoalAchievedViewModel";
}
