/*
 * Stores the ExpiredMessageInterstitialViewModel fully qualified class name in a mutable static
 * field.
 */
package app.securemessage;

public final class ExpiredMessageInterstitialViewModelAlias {
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.security.securemessage.ExpiredMessageInterstitialViewModel";
}
