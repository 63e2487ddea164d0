/*
 * Holds the same view model name string as GoalIntroViewModelKey.
 */
package savingsgoal;

public final class GoalIntroViewModelKeyCopy {

    public static String viewModelName = "uk.co.zaldarix.mobile.ui.accounts.savingsgoal.IntroductionViewModel";
}
