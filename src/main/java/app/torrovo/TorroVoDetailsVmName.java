package app.torrovo;

/**
 * Provides details on the fully qualified class name
 */
public final class TorroVoDetailsVmName {

  /**
   * This is a mutable static, not a constant, so it can be changed at runtime.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.TorroVoDetailsViewModel";
}
