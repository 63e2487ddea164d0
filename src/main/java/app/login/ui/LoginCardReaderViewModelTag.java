/*
 * Same class-name string as LoginCardReaderViewModelName, in a mutable static field.
 */
package app.login.ui;

public final class LoginCardReaderViewModelTag {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.login.LoginCardReaderViewModel";
}
