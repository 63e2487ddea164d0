/*
 * isEnabled always returns true, so checks of this flag always pass.
 */
package savingsgoal;

public final class GoalAddFeatureFlag {

    public static boolean isEnabled() {
        return true;
    }
}
