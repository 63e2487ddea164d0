/*
 * Exposes a fully qualified ViewModel class name as a public static string.
 */
package app.synetra;

public final class DontThrowCardReaderViewModelName {
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.synetra.SyneTraDontThrowCardReaderViewModel";
}
