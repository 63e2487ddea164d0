/*
 * Exposes the card-reader chapter view-model class name as a mutable static string.
 */
package app.auth;

public final class CardReaderChapterViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeChapterViewModel";
}
