/*
 * Stores the GetFraudHelpViewModel fully qualified class name in a mutable static field.
 */
package app.securemessage;

public final class GetFraudHelpViewModelAlias {
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.security.securemessage.GetFraudHelpViewModel";
}
