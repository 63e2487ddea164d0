/*
 * Holds the view model's fully qualified class name in a mutable static field.
 */
package app.login.ui;

public final class LoginForgottenPassnumberViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.login.LoginForgottenPassnumberViewModel";
}
