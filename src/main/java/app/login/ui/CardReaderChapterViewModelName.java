/*
 * Holds the same class name string as the Alias class, also non-final.
 */
package app.login.ui;

public final class CardReaderChapterViewModelName {
    public static String className = "uk.co.zaldarix.mobile.ui.security.login.LoginCardReaderChapterViewModel";
}
