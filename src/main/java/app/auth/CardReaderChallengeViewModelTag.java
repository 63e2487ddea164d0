/*
 * Public static field holding the same view-model class name as the Alias class.
 */
package app.auth;

public final class CardReaderChallengeViewModelTag {
    public static String viewModelName;

    static {
        CardReaderChallengeViewModelTag.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeViewModel";
    }
}
