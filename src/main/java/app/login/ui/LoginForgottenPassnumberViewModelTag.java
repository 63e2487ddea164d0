/*
 * Same class-name string as LoginForgottenPassnumberViewModelName, in a mutable static field.
 */
package app.login.ui;

public final class LoginForgottenPassnumberViewModelTag {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.login.LoginForgottenPassnumberViewModel";
}
