/*
 * Holds the fully qualified view-model class name as a mutable static string.
 */
package app.auth;

public final class CardReaderChapterViewModelKey {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeChapterViewModel";
}
