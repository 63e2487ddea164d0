/*
 * Same class-name string as RequestNewPassnumberViewModelName, in a mutable static field.
 */
package app.login.ui;

public final class RequestNewPassnumberViewModelTag {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.login.RequestNewPassnumberViewModel";
}
