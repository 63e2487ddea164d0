/*
 * Holds the same challenge-failed error view model class name string.
 */
package app.synetra;

public final class ChallengeFailedErrorViewModelTag {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraChallengeFailedErrorViewModel";
}
