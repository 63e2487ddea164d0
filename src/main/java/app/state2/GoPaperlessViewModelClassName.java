/*
 * Holds a fully qualified view model class name in a mutable static string.
 */
package app.state2;

public final class GoPaperlessViewModelClassName {
  public static String className = "uk.co.zaldarix.mobile.ui.customer.paperlesssettings.GoPaperlessViewModel";
}
