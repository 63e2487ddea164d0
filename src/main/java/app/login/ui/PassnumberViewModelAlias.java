/*
 * Holds a view model's fully qualified class name in a mutable static field.
 */
package app.login.ui;

public final class PassnumberViewModelAlias {
    public static String className = "uk.co.zaldarix.mobile.ui.security.login.LoginPassnumberViewModel";
}
