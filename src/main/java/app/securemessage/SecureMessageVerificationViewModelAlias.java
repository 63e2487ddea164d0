/*
 * Stores the SecureMessageVerificationViewModel fully qualified class name in a mutable static
 * field.
 */
package app.securemessage;

public final class SecureMessageVerificationViewModelAlias {
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessageVerificationViewModel";
}
