/*
 * Holds the challenge-failed error view model's fully qualified class name.
 */
package app.synetra;

public final class ChallengeFailedErrorViewModelName {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraChallengeFailedErrorViewModel";
}
