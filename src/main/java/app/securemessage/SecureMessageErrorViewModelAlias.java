/*
 * Stores the SecureMessageErrorViewModel fully qualified class name in a mutable static field.
 */
package app.securemessage;

public final class SecureMessageErrorViewModelAlias {
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessageErrorViewModel";
}
