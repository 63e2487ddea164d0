/*
 * Stores, in a public static field set at class load, one view-model class name.
 */
package app.auth;

public final class CardReaderChallengeViewModelAlias {
    public static String viewModelName;

    static {
        CardReaderChallengeViewModelAlias.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeViewModel";
    }
}
