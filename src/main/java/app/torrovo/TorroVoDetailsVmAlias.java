/*
 * Exposes a view model's fully qualified class name as a static string.
 */
package app.torrovo;

public final class TorroVoDetailsVmAlias {
  /**
   * Must match TorroVoDetailsVmName exactly.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.TorroVoDetailsViewModel";
}
