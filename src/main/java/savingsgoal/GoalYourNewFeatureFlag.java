/*
 * isEnabled always returns true, so checks of this flag always pass.
 */
package savingsgoal;

public final class GoalYourNewFeatureFlag {

    public static boolean isEnabled() {
        return true;
    }
}
