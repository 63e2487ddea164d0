/*
 * Stores the CheckForNewAndExpiredMessagesViewModel fully qualified class name in a mutable static
 * field.
 */
package app.securemessage;

public final class CheckForNewAndExpiredMessagesViewModelAlias {
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.security.securemessage.CheckForNewAndExpiredMessagesViewModel";
}
