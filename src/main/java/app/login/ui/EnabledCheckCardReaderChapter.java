/*
 * Static check whose isEnabled always returns true, with no conditions.
 */
package app.login.ui;

public final class EnabledCheckCardReaderChapter {
    public static boolean isEnabled() {
        return true;
    }
}
