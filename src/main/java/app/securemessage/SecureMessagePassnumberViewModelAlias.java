/*
 * Stores the SecureMessagePassnumberViewModel fully qualified class name in a mutable static
 * field.
 */
package app.securemessage;

public final class SecureMessagePassnumberViewModelAlias {
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessagePassnumberViewModel";
}
